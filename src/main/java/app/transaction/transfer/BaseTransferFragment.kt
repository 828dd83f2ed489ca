/*
 * Builds the shared transfer form on top of a confirm-popup base: it binds the views, chooses
 * texts by whether the target is a fast account, and routes clicks and LiveData values through two
 * small index-keyed handler classes. Subclasses supply the view model, the account kind and a
 * check that returns an error message or null. Commit builds confirm data and checks it, then
 * shows the custom popup at the bottom of the root view and fills it. Confirmation and password
 * entry reported by the base are forwarded to the view model's confirm and transfer. The scan
 * launcher is registered in onCreate and writes the scanned result into the address field.
 */
package app.transaction.transfer

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.confirm.popup.BaseConfirmFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R

abstract class BaseTransferFragment<ViewModel : BaseTransferViewModel<D>, D : ConfirmData> :
    BaseConfirmFragment<ConfirmData>() {

    /**
     * One listener class serves the four controls, picked by the index given in
     * setupClickListeners: 0 finishes the activity, 1 starts the QR scan, 2 opens the token picker
     * and 3 runs the commit flow; any other index does nothing.
     */
    private class ClickHandler<ViewModel : BaseTransferViewModel<D>, D : ConfirmData>(
        private val index: Int,
        private val fragment: BaseTransferFragment<ViewModel, D>,
    ) : View.OnClickListener {


        override fun onClick(v: View) {
            when (this.index) {
                0 -> this.fragment.requireActivity().finish()
                1 -> this.fragment.scanLauncher.launch(null)
                2 -> this.fragment.showTokenSelect(true)
                3 -> {
                    this.fragment.showSimpleDialog()
                    // A null result leads to the generic "please input right transfer data" toast
                    // below; non-null data must still get a null error message before the popup
                    // opens.
                    val confirmData = this.fragment.getConfirmData()
                    if (confirmData != null) {
                        val errorMsg = this.fragment.checkConfirmDataForErrMsg(confirmData)
                        if (errorMsg != null) {
                            Toast.makeText(
                                this.fragment.requireActivity(),
                                errorMsg,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Without a root view there is nothing to anchor the popup to, so the
                            // handler returns here without showing it.
                            val rootView = this.fragment.getRootView() ?: return
                            // prepareView makes the mask visible while the popup is up; onReset
                            // hides it again.
                            this.fragment.prepareView()
                            this.fragment.getCustomPopup()
                                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
                            // Binding uses the popup's own content view, so the summary fields and
                            // the confirm listener belong to the popup just shown.
                            this.fragment.bindConfirmPopup(
                                this.fragment.getCustomContentView(),
                                confirmData
                            )
                        }
                    } else {
                        Toast.makeText(
                            this.fragment.requireActivity(),
                            this.fragment.getString(R.string.please_input_right_transfer_data),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    this.fragment.dismissDialogs()
                }
            }
        }
    }

    /**
     * The index maps a String LiveData to the view it fills: 0 the token name, 1 the amount field,
     * 2 the balance text and 3 the fee text. The indexes are fixed by setupObservers.
     */
    private class LiveDataObserver<ViewModel : BaseTransferViewModel<D>, D : ConfirmData>(
        private val index: Int,
        private val fragment: BaseTransferFragment<ViewModel, D>
    ) : Observer<String?> {
        override fun onChanged(data: String?) {
            when (this.index) {
                0 -> {
                    fragment.tvToken.text = data
                }
                // setText replaces whatever the user typed, so each value posted to
                // amountResetLiveData overwrites the amount field.
                1 -> this.fragment.etAmount.setText(data)
                2 -> this.fragment.tvBalanceDesc.text = data
                3 -> this.fragment.tvGas.text = data
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_transfer

    override fun getCustomLayoutId(): Int = R.layout.popup_tranfer_confirm

    lateinit var toolbar: Toolbar
    lateinit var tvTransferDesc: TextView
    lateinit var etToAddress: EditText
    lateinit var ivScan: ImageView
    lateinit var etAmount: EditText
    lateinit var tvToken: TextView
    lateinit var vAreaSelectToken: View
    lateinit var tvBalanceDesc: TextView
    lateinit var tvModifyGas: TextView
    lateinit var tvDescGas: TextView
    lateinit var tvGas: TextView
    lateinit var tvOperationDesc: TextView
    lateinit var btnCommit: Button
    /**
     * Overlay shown by prepareView and hidden by onReset.
     */
    lateinit var vMask: View

    /**
     * Launched with null input by the scan icon; the result callback is set in onCreate.
     */
    lateinit var scanLauncher: ActivityResultLauncher<Void?>

    private val scanContract by lazy { ScanQrContract(this) }


    override fun onReset() {
        vMask.visibility = View.INVISIBLE
    }

    override fun prepareView() {
        vMask.visibility = View.VISIBLE
    }


    abstract fun getViewModel(): ViewModel

    /**
     * True selects the fast-account texts and the handling-fee label and hides the modify-gas
     * link; false selects the main-account texts and gas.
     */
    abstract fun isFastAccount(): Boolean

    /**
     * Returns an error message for confirm data that must not be sent, or null when it passes.
     */
    abstract fun checkConfirmDataForErrMsg(confirmData: Any?): String?

    override fun getDisplayName(confirmData: ConfirmData): String =
        checkConfirmDataForErrMsg(confirmData).orEmpty()

    /**
     * Empty because the form's data arrives through the view model LiveData wired in
     * setupObservers.
     */
    override fun loadData() {}

    fun dismissSimpleDialog() = dismissDialogs()

    // The base's views and popups, under the names this screen and its Java listeners call them by.
    @JvmName("rootViewOf")
    fun getRootView(): View? = rootView

    @JvmName("getPopUp\$app_officialRelease")
    fun getCustomPopup(): PopupWindow = customPopup

    @JvmName("customContentViewOf")
    fun getCustomContentView(): View = customPopup.contentView

    @JvmName("tokenAdapterOf")
    fun getTokenAdapter() = tokenAdapterItems

    /**
     * Gives callers outside this class access to the base's password input for given confirm data.
     */
    fun showPasswordInputFor(confirmData: ConfirmData) = showPasswordInput(confirmData)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers have to be registered before the fragment is created, so this
        // happens here rather than in onBindViews; the callback writes into etToAddress only when
        // a result comes back.
        scanLauncher =
            registerForActivityResult(scanContract) { etToAddress.setText(it) }
    }

    /**
     * Every view is assigned before setupClickListeners runs, because that call reads these
     * lateinit fields and would throw on any unassigned one.
     */
    override fun onBindViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        tvTransferDesc = view.findViewById(R.id.tv_transfer_desc)
        etToAddress = view.findViewById(R.id.et_to_address)
        ivScan = view.findViewById(R.id.iv_scan)
        etAmount = view.findViewById(R.id.et_amount)
        tvToken = view.findViewById(R.id.tv_coin)
        vAreaSelectToken = view.findViewById(R.id.v_area_select_token)
        tvBalanceDesc = view.findViewById(R.id.tv_balance_desc)
        tvModifyGas = view.findViewById(R.id.tv_modify_gas)
        tvDescGas = view.findViewById(R.id.tv_desc_gas)
        tvGas = view.findViewById(R.id.tv_gas)
        tvOperationDesc = view.findViewById(R.id.tv_operation)
        btnCommit = view.findViewById(R.id.btn_commit)
        vMask = view.findViewById(R.id.v_mask)

        tvTransferDesc.text =
            getString(if (isFastAccount()) R.string.transfer_to_fast_account else R.string.transfer_to_main_account)
        tvOperationDesc.text =
            getString(if (isFastAccount()) R.string.transfer_tips_fast else R.string.transfer_tips_main)

        tvDescGas.text = getString(if (isFastAccount()) R.string.handling_fee else R.string.gas)
        // For a fast account the fee cannot be edited here, so the modify-gas link is removed from
        // the layout with GONE rather than only hidden.
        tvModifyGas.visibility = if (isFastAccount()) View.GONE else View.VISIBLE
        setupClickListeners()
    }


    /**
     * The numbers passed here must match the branches in ClickHandler.onClick.
     */
    fun setupClickListeners() {
        toolbar.setNavigationOnClickListener(ClickHandler(0, this))
        ivScan.setOnClickListener(ClickHandler(1, this))
        vAreaSelectToken.setOnClickListener(ClickHandler(2, this))
        btnCommit.setOnClickListener(ClickHandler(3, this))
    }

    /**
     * Binding to viewLifecycleOwner stops delivery when the view is destroyed and avoids duplicate
     * observers when the view is recreated.
     */
    override fun setupObservers() {
        getViewModel().tokenSymbol.observe(
            viewLifecycleOwner,
            LiveDataObserver<ViewModel, D>(0, this)
        )
        getViewModel().amountResetLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserver<ViewModel, D>(1, this)
        )
        // The token list goes straight to the picker's adapter, because LiveDataObserver only
        // handles strings.
        getViewModel().filteredTokens.observe(viewLifecycleOwner, {
            getTokenAdapter().setItems(it)
        })
        getViewModel().balanceText.observe(
            viewLifecycleOwner,
            LiveDataObserver<ViewModel, D>(2, this)
        )
        getViewModel().getTokenLabel().observe(
            viewLifecycleOwner,
            LiveDataObserver<ViewModel, D>(3, this)
        )
    }

    override fun onButtonClick(index: Int) {
        // The picker position is passed unchanged to the view model, which resolves it to a token.
        getViewModel().onTokenSelected(index)
    }

    override fun onInputChanged(keyword: String) {
        // The picker's search text is handed to the view model as searchKeyword.
        getViewModel().searchKeyword.value = keyword
    }

    override fun onPopupShown() {
        val viewModel = getViewModel()
        // viewModelScope outlives this fragment's view and is cancelled when the view model is
        // cleared; the IO dispatcher keeps the blocking work in SearchTokenPopupCoroutine off the
        // main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SearchTokenPopupCoroutine(viewModel).run()
        }
    }

    override fun onBiometricSuccess() {
        getViewModel().reload()
    }

    override fun getReceiptLiveData(): LiveData<String> {
        // The base takes the view model's fee label as its receipt text.
        return getViewModel().getFeeLabel()
    }

    override fun onConfirmed(confirmData: ConfirmData) {
        // D is erased at runtime, so this cast is not checked; the data must already be the
        // subclass's own ConfirmData type.
        @Suppress("UNCHECKED_CAST")
        getViewModel().confirm(confirmData as D)
    }

    override fun onPasswordConfirmed(password: String, confirmData: ConfirmData) {
        @Suppress("UNCHECKED_CAST")
        getViewModel().transfer(password, confirmData as D)
    }

    /**
     * The confirm listener keeps this same confirmData, so the data confirmed is the data shown;
     * the texts follow the same fast/main choice as the form.
     */
    fun bindConfirmPopup(contentView: View, confirmData: ConfirmData) {
        val ivClose: ImageView = contentView.findViewById(R.id.iv_close)
        val tvLayerDesc: TextView = contentView.findViewById(R.id.tv_layer_desc)
        val tvToAddress: TextView = contentView.findViewById(R.id.tv_to_address)
        val tvAmount: TextView = contentView.findViewById(R.id.tv_amount)
        val descGas: TextView = contentView.findViewById(R.id.desc_gas)
        val tvGas: TextView = contentView.findViewById(R.id.tv_gas)
        val btnConfirm: Button = contentView.findViewById(R.id.btn_confirm)

        ivClose.setOnClickListener(CloseClickListener(this))
        tvLayerDesc.text =
            getString(if (isFastAccount()) R.string.transfer_to_fast_account else R.string.transfer_to_main_account)
        tvToAddress.text = confirmData.getToAddress()
        tvAmount.text = confirmData.getAmountDeciDesc()
        descGas.text =
            getString(if (isFastAccount()) R.string.handling_fee else R.string.gas)
        tvGas.text = confirmData.getFeeDesc()
        btnConfirm.setOnClickListener(ConfirmClickListener(this, confirmData))
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
