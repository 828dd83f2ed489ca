/*
 * Shows one asset's header (title, symbol, pair icons, balance, price) above a pull-to-refresh
 * list of transaction records, all fed by LiveData from AssetDetailViewModel. setupViews looks up
 * the views, connects the list to a load-more scroll listener and a refresh listener, registers
 * observers for every view-model stream, and only then calls reload with the token_id and is_lp
 * arguments. The nested adapter maps each record's runtime type to a view type, picks one of two
 * row layouts, and copies the record's text fields into the row. Rows and header views are only
 * usable after setupViews has run.
 */
package app.asset

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.trans.view.AddRemoveLiquidityViewItem
import app.trans.view.DefaultTransViewItem
import app.trans.view.DepositWithdrawViewItem
import app.trans.view.SwapRecordViewItem
import app.trans.view.TransViewItem
import app.trans.view.TransferRecordViewItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import org.meltanor.wallet.R
import org.meltanor.wallet.assets.AssetDetailViewModel
import unnamed.FragmentNavClickListener
import unnamed.LoadMoreObserver
import unnamed.RefreshStateObserver
import unnamed.TextObserver2

class AssetDetailFragment : Hilt_AssetDetailFragment() {
    /**
     * These lateinit views are all assigned in setupViews; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var toolbar: Toolbar
    lateinit var tvTitle: TextView
    lateinit var ivToken: ImageView
    lateinit var ivTokenB: ImageView
    lateinit var tvToken: TextView
    lateinit var tvBalance: TextView
    lateinit var tvCurrency: TextView
    private lateinit var rvRecords: RecyclerView

    private lateinit var btnTransfer: Button
    private lateinit var btnReceive: Button
    private lateinit var btnDepositWithdraw: Button
    private lateinit var btnSwap: Button

    lateinit var adapter: TransactionRecordAdapter
    /**
     * The view model is scoped to this fragment, so it outlives view re-creation but not the
     * fragment itself.
     */
    val viewModel by viewModels<AssetDetailViewModel>()

    /**
     * Lazy so that requireActivity, which throws while the fragment is unattached, is only reached
     * from setupViews and not during construction.
     */
    val layoutManagerDelegate = lazy {
        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_asset_detail
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // Created first because it is handed to rvRecords once the views are found.
        adapter = TransactionRecordAdapter(requireActivity())

        refreshLayout = view.findViewById(R.id.x_refresh)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener(BackClickListener(this))
        tvTitle = view.findViewById(R.id.tv_title)
        ivToken = view.findViewById(R.id.iv_token)
        ivTokenB = view.findViewById(R.id.iv_token_b)
        tvToken = view.findViewById(R.id.tv_token)
        tvBalance = view.findViewById(R.id.tv_balance)
        tvCurrency = view.findViewById(R.id.tv_currency)
        rvRecords = view.findViewById(R.id.rv_records)

        btnTransfer = view.findViewById(R.id.btn_transfer)
        btnReceive = view.findViewById(R.id.btn_receive)
        btnDepositWithdraw = view.findViewById(R.id.btn_deposit_withdraw)
        btnSwap = view.findViewById(R.id.btn_swap)

        rvRecords.layoutManager = layoutManagerDelegate.value
        rvRecords.adapter = adapter
        // The scroll listener and refresh listener both receive this fragment, so they act through
        // its view model and views.
        rvRecords.addOnScrollListener(LoadMoreScrollListener(this))
        refreshLayout.setOnRefreshListener(AssetDetailRefreshListener(this))

        // All four action buttons share FragmentNavClickListener and are told apart only by the
        // integer 0 to 3 passed with this fragment.
        btnTransfer.setOnClickListener(
            FragmentNavClickListener(0, this)
        )

        btnReceive.setOnClickListener(
            FragmentNavClickListener(1, this)
        )

        btnDepositWithdraw.setOnClickListener(
            FragmentNavClickListener(2, this)
        )

        btnSwap.setOnClickListener(
            FragmentNavClickListener(3, this)
        )

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed; the
        // integer 0 to 3 tells TextObserver2 which header value it is receiving.
        viewModel.title.observe(viewLifecycleOwner, TextObserver2(0, this))
        viewModel.tokenSymbol.observe(viewLifecycleOwner, TextObserver2(1, this))
        viewModel.pairIcons.observe(viewLifecycleOwner, TokenIconObserver(this))
        viewModel.balance.observe(viewLifecycleOwner, TextObserver2(2, this))
        viewModel.usdPrice.observe(viewLifecycleOwner, TextObserver2(3, this))
        viewModel.recordsLive.observe(viewLifecycleOwner, RecordListObserver(this))

        // The two RefreshStateObserver instances differ only by index: 0 for the page-wide loading
        // flag, 1 for the list loading flag.
        viewModel.loading.observe(viewLifecycleOwner, RefreshStateObserver(0, this))
        viewModel.listLoadingLive.observe(viewLifecycleOwner, RefreshStateObserver(1, this))
        viewModel.recordErrorLive.observe(viewLifecycleOwner, LoadMoreObserver.IGNORE_BOOLEAN)
        viewModel.allLoadedLive.observe(viewLifecycleOwner, LoadMoreObserver.NO_MORE_DATA)

        // Arguments may be absent, in which case token 0 and is_lp false are requested; this runs
        // last so every observer is already attached.
        viewModel.reload(
            arguments?.getInt("token_id", 0) ?: 0,
            arguments?.getBoolean("is_lp", false) ?: false
        )
    }

    companion object

    /**
     * Holds the activity only through a WeakReference, so the adapter does not keep a finished
     * activity in memory.
     */
    class TransactionRecordAdapter(activity: Activity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        val activityRef = WeakReference(activity)
        /**
         * Nothing in this adapter posts change notifications, so code that edits this list must
         * notify the adapter itself.
         */
        val items = mutableListOf<TransViewItem>()

        /**
         * Each item's class decides its view type; for example a SwapRecordViewItem gives 2, while
         * a DefaultTransViewItem or any other class falls through to -1.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when (item) {
                is DepositWithdrawViewItem -> 0
                is SwapRecordViewItem -> 2
                is TransferRecordViewItem -> 1
                is AddRemoveLiquidityViewItem -> 3
                else -> -1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only type 3 gets the liquidity layout; types 0, 1, 2 and -1 all share the
            // deposit/withdraw layout and DefaultRecordHolder.
            val holder = when (viewType) {
                3 -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_add_remove_liquidity, parent,
                        false
                    )
                    LiquidityRecordHolder(
                        view
                    )
                }
                else -> {
                    val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.item_deposit_withdraw, parent,
                        false
                    )
                    DefaultRecordHolder(view)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both holder classes extend RecordViewHolder, so this cast holds for every holder
            // made by onCreateViewHolder.
            holder as RecordViewHolder

            // The type is worked out again from items[position], so each branch's item cast agrees
            // with the holder that onCreateViewHolder built for the same type.
            when (getItemViewType(position)) {
                0 -> {
                    val item = items[position] as DepositWithdrawViewItem
                    val h = holder as DefaultRecordHolder
                    h.operationText.text = item.operationDesc
                    h.timeText.text = item.time
                    h.statusText.text = item.status
                    h.amountText.text = item.amountDesc
                }

                2 -> {
                    val item = items[position] as SwapRecordViewItem
                    val h = holder as DefaultRecordHolder
                    h.operationText.text = item.operationDesc
                    h.timeText.text = item.time
                    h.statusText.text = item.status
                    h.amountText.text = item.amountDesc
                }

                1 -> {
                    val item = items[position] as TransferRecordViewItem
                    val h = holder as DefaultRecordHolder
                    h.operationText.text = item.operationDesc
                    h.timeText.text = item.time
                    h.statusText.text = item.status
                    h.amountText.text = item.amountDesc
                }

                3 -> {
                    val item = items[position] as AddRemoveLiquidityViewItem
                    val h = holder as LiquidityRecordHolder
                    h.operationText.text = item.operationDesc
                    h.timeText.text = item.time
                    h.statusText.text = item.status
                    // Liquidity rows put valueDesc, not an amount, into the amount field.
                    h.amountText.text = item.valueDesc
                }

                // Generic records carry no amount
                else -> {
                    // Reached for type -1, which expects the item to be a DefaultTransViewItem.
                    val item = items[position] as DefaultTransViewItem
                    val h = holder as DefaultRecordHolder
                    h.operationText.text = item.operationDesc
                    h.timeText.text = item.time
                    h.statusText.text = item.status
                }
            }

            // A new listener is set on every bind and replaces the previous one; it captures the
            // position at bind time together with the holder.
            holder.itemView.setOnClickListener(RecordClickListener(this, position, holder))
        }

        override fun getItemCount(): Int = items.size

        /**
         * Shared base type that lets onBindViewHolder treat every row holder alike before
         * branching.
         */
        abstract class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        class DefaultRecordHolder(view: View) : RecordViewHolder(view) {
            val operationText: TextView = view.findViewById(R.id.tv_operation)
            val timeText: TextView = view.findViewById(R.id.tv_time)
            val amountText: TextView = view.findViewById(R.id.tv_amount)
            val statusText: TextView = view.findViewById(R.id.tv_status)
        }

        /**
         * Looks up the same view ids as DefaultRecordHolder, but its views come from the
         * item_add_remove_liquidity layout.
         */
        class LiquidityRecordHolder(view: View) : RecordViewHolder(view) {
            val operationText: TextView = view.findViewById(R.id.tv_operation)
            val timeText: TextView = view.findViewById(R.id.tv_time)
            val amountText: TextView = view.findViewById(R.id.tv_amount)
            val statusText: TextView = view.findViewById(R.id.tv_status)
        }

        companion object {
        }
    }
}
