/*
 * Shows one account's asset list for either layer 1 or layer 2. onCreate picks the layer from
 * saved state or arguments and pushes it into the view model as selectedTab, along with header and
 * footer strings for that layer. setupViews binds the views, wires action buttons that open other
 * screens through FragmentContainerActivity, observes the view model's LiveData, and then starts
 * the first load. loadData runs the layer's asset loader on the IO dispatcher, and the loading,
 * error and assetItems observers switch between the status area and the list.
 */
package app.asset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.receive.ReceivePaymentFragment
import app.depositwithdraw.coroutines.DepositWithdrawFragment
import app.transaction.transfer.TransferL1Fragment
import app.transaction.transfer.TransferL2Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel

class AccountOnLayerFragment : Hilt_AccountOnLayerFragment() {

    val viewModel by viewModels<AccountOnLayerFragmentModel>()
    private val assetsAdapter by lazy { TokenAssetAdapter(this@AccountOnLayerFragment, requireActivity()) }
    private val itemDecoration by lazy { DividerDecoration(this@AccountOnLayerFragment, requireActivity()) }

    /**
     * Holds 1 only until onCreate assigns it; the click listeners read it, and onSaveInstanceState
     * writes it to saved state.
     */
    @JvmField var layer = 1

    private lateinit var tvDescPriceInBtc: TextView
    private lateinit var tvPriceLegalCurrency: TextView
    private lateinit var tvLayerDesc: TextView
    private lateinit var tvTransfer: TextView
    private lateinit var tvReceivePayment: TextView
    private lateinit var tvSwap: TextView
    private lateinit var tvAddAssets: TextView
    private lateinit var rvAssetList: RecyclerView
    private lateinit var areaListStatus: View
    private lateinit var tvListStatus: TextView
    private lateinit var ivListStatus: ImageView

    override fun getLayoutId(): Int {
        return R.layout.fragment_acount_on_layer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, and -1 means nothing was saved. Example: a first launch
        // has no saved bundle, so this gives -1; arguments without the key then give 1.
        layer = savedInstanceState?.getInt(Layer_Key, -1) ?: -1
        if (layer == -1) {
            layer = arguments?.getInt(Layer_Key, ACCOUNT_ON_LAYER_1_TYPE) ?: ACCOUNT_ON_LAYER_1_TYPE
        }
        // Any layer other than 1, including 2 or an unexpected value, gets the layer-2 header and
        // footer strings.
        viewModel.apply {
            this.selectedTab = layer
            if (layer == ACCOUNT_ON_LAYER_1_TYPE) {
                this.mutableHeader.value = appContext.getString(R.string.asset_amount_desc_l1)
                this.mutableFooter.value = appContext.getString(R.string.asset_layer_transfer_desc_l1)
            } else {
                this.mutableHeader.value = appContext.getString(R.string.asset_amount_desc_l2)
                this.mutableFooter.value = appContext.getString(R.string.asset_layer_transfer_desc_l2)
            }
        }
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        tvDescPriceInBtc = view.findViewById(R.id.tv_desc_price_in_btc)
        tvPriceLegalCurrency = view.findViewById(R.id.tv_price_legal_currency)
        tvLayerDesc = view.findViewById(R.id.tv_layer_desc)
        tvTransfer = view.findViewById(R.id.tv_transfer)
        tvReceivePayment = view.findViewById(R.id.tv_receive_payment)
        tvSwap = view.findViewById(R.id.tv_swap)
        tvAddAssets = view.findViewById(R.id.tv_add_assets)
        rvAssetList = view.findViewById(R.id.rv_assets_list)
        // The decoration and adapter are lazy and are first created here, after the fragment is
        // attached, because both need requireActivity().
        rvAssetList.layoutManager = LinearLayoutManager(requireActivity())
        rvAssetList.addItemDecoration(itemDecoration)
        rvAssetList.adapter = assetsAdapter
        areaListStatus = view.findViewById(R.id.area_load_state)
        tvListStatus = view.findViewById(R.id.tv_load_state)
        ivListStatus = view.findViewById(R.id.iv_load_state)

        tvTransfer.setOnClickListener {
            // Only layer 2 opens the L2 transfer screen; every other value falls back to L1.
            val cls = if (layer == 2) TransferL2Fragment::class else TransferL1Fragment::class
            FragmentContainerActivity.start(
                requireActivity(),
                cls
            )
        }
        tvReceivePayment.setOnClickListener {
            FragmentContainerActivity.start(
                requireActivity(),
                ReceivePaymentFragment::class,
                Bundle().apply {
                    // Passes the current layer under the literal key "layer", which is the same
                    // string as Layer_Key.
                    putInt("layer", layer)
                }
            )
        }
        tvSwap.setOnClickListener {
            FragmentContainerActivity.start(
                requireActivity(),
                DepositWithdrawFragment::class,
                Bundle().apply {
                    putInt("layer", layer)
                }
            )
        }
        tvAddAssets.setOnClickListener {
            FragmentContainerActivity.start(
                requireActivity(),
                AddTokenFragment::class
            )
        }

        // Only a true value changes anything. False leaves the views as they are, and the list
        // comes back only when assetItems emits.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading == true) {
                areaListStatus.visibility = View.VISIBLE
                ivListStatus.visibility = View.GONE
                rvAssetList.visibility = View.GONE
            }
        }
        // Follows the same pattern as loading: true shows the status area with its icon and the
        // network-error text, and false is ignored.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            if (error == true) {
                areaListStatus.visibility = View.VISIBLE
                ivListStatus.visibility = View.VISIBLE
                tvListStatus.text = getString(R.string.network_error)
                rvAssetList.visibility = View.GONE
            }
        }
        viewModel.header.observe(viewLifecycleOwner) { tvDescPriceInBtc.text = it }
        viewModel.totalValue.observe(viewLifecycleOwner) { tvPriceLegalCurrency.text = it }
        viewModel.footer.observe(viewLifecycleOwner) { tvLayerDesc.text = it }
        // Any emitted list, even an empty one, hides the status area and shows the list.
        viewModel.assetItems.observe(viewLifecycleOwner) { items ->
            areaListStatus.visibility = View.GONE
            rvAssetList.visibility = View.VISIBLE
            assetsAdapter.setItems(items)
        }

        // Starts the initial load with ignoreError set to false, after every observer is attached.
        loadData(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved under the key that onCreate checks first, so a recreated fragment keeps its layer
        // even if its arguments differ.
        outState.putInt(Layer_Key, layer)
    }

    /**
     * Returns at once if the fragment is not attached or a load is already running. Otherwise it
     * sets the loading flag and launches the loader for selectedTab in viewModelScope on the IO
     * dispatcher. Only the layer-2 loader receives ignoreError.
     */
    fun loadData(ignoreError: Boolean) {
        if (!isAdded) return

        viewModel.apply {
            // skip while a load is already running
            if (this.loading.value == true) return
            // Set synchronously before the launch. The guard above reads loading, while this line
            // writes mutableLoading.
            this.mutableLoading.value = true
            when (this.selectedTab) {
                ACCOUNT_ON_LAYER_1_TYPE -> {
                    viewModelScope.launch(Dispatchers.IO) { loadL1Assets() }
                }
                ACCOUNT_ON_LAYER_2_TYPE -> {
                    viewModelScope.launch(Dispatchers.IO) { loadL2Assets(ignoreError) }
                }
            }
        }
    }

    companion object {

        private const val ACCOUNT_ON_LAYER_1_TYPE: Int = 1
        private const val ACCOUNT_ON_LAYER_2_TYPE: Int = 2

        /**
         * onCreate uses this key to read the layer from both saved state and arguments.
         */
        private const val Layer_Key = "layer"
    }
}
