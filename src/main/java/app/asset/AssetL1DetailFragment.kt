/*
 * Shows one token's layer-1 detail: title, symbol, icon, balance, fiat value and a list of
 * transaction records, with pull-to-refresh and three action buttons. setupViews binds the views
 * and attaches listener and observer objects that each receive this fragment. It then asks the
 * view model to reload for the token id in the arguments. From there the view model's LiveData
 * drives the screen, and the fragment holds no load state of its own.
 */
package app.asset

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.wallet.R
import org.meltanor.wallet.assets.AssetL1DetailModel
import unnamed.NavigationClickListener
import unnamed.RefreshObserver

internal class AssetL1DetailFragment : Hilt_AssetL1DetailFragment() {

    val viewModel by viewModels<AssetL1DetailModel>()
    private val layoutManager by lazy { LinearLayoutManager(requireActivity()) }
    /**
     * Created on first access in setupViews, after the fragment is attached, because it needs
     * requireActivity().
     */
    val recordsAdapter by lazy { TransRecordAdapter(this, requireActivity()) }

    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView
    lateinit var ivToken: ImageView
    lateinit var tvToken: TextView
    lateinit var tvBalance: TextView
    lateinit var tvCurrency: TextView
    lateinit var rvRecords: RecyclerView
    lateinit var btnTransfer: Button
    lateinit var btnReceive: Button
    lateinit var btnDepositWithdraw: Button
    lateinit var areaLoadState: View

    override fun getLayoutId(): Int {
        return R.layout.fragment_asset_l1_detail
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.x_refresh)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(FinishClickListener(this))
        tvTitle = view.findViewById(R.id.tv_title)
        ivToken = view.findViewById(R.id.iv_token)
        tvToken = view.findViewById(R.id.tv_token)
        tvBalance = view.findViewById(R.id.tv_balance)
        tvCurrency = view.findViewById(R.id.tv_currency)
        rvRecords = view.findViewById(R.id.rv_records)
        btnTransfer = view.findViewById(R.id.btn_transfer)
        btnReceive = view.findViewById(R.id.btn_receive)
        btnDepositWithdraw = view.findViewById(R.id.btn_deposit_withdraw)
        areaLoadState = view.findViewById(R.id.area_load_state)
        rvRecords.layoutManager = layoutManager
        rvRecords.adapter = recordsAdapter
        refreshLayout.setOnRefreshListener(TokenRefreshListener(this))
        // The three buttons share one listener type, told apart only by the integer passed with
        // the fragment.
        btnTransfer.setOnClickListener(NavigationClickListener(0, this))
        btnReceive.setOnClickListener(NavigationClickListener(1, this))
        btnDepositWithdraw.setOnClickListener(NavigationClickListener(2, this))
        viewModel.apply {
            // Captured once because inside apply, this refers to the view model; the fragment
            // itself is reached through this@AssetL1DetailFragment.
            val lifecycleOwner = viewLifecycleOwner

            // The five detail fields share DetailValueObserver, indexed 0 to 4 in the order title,
            // symbol, icon, balance, fiat value.
            this.title.observe(lifecycleOwner, DetailValueObserver(0, this@AssetL1DetailFragment))
            this.symbol.observe(lifecycleOwner, DetailValueObserver(1, this@AssetL1DetailFragment))
            this.icon.observe(lifecycleOwner, DetailValueObserver(2, this@AssetL1DetailFragment))
            this.balance.observe(lifecycleOwner, DetailValueObserver(3, this@AssetL1DetailFragment))
            this.fiatValue.observe(lifecycleOwner, DetailValueObserver(4, this@AssetL1DetailFragment))
            this.viewItemsLiveData.observe(lifecycleOwner, ListVisibilityObserver(this@AssetL1DetailFragment))

            // Index 0 watches the loading flag and index 1 watches the refreshing flag.
            this.isLoadingLiveData.observe(lifecycleOwner, RefreshObserver(0, this@AssetL1DetailFragment))
            this.isRefreshingLiveData.observe(lifecycleOwner, RefreshObserver(1, this@AssetL1DetailFragment))

            // Runs on every view creation, after all observers are attached. Missing arguments and
            // a missing key both give token id 0.
            reload(arguments?.getInt(KEY_TOKEN_ID, 0) ?: 0)
        }
    }

    companion object {

        /**
         * setupViews reads this argument key; it is internal so callers in the module can build
         * the arguments bundle.
         */
        internal const val KEY_TOKEN_ID = "token_id"
    }
}
