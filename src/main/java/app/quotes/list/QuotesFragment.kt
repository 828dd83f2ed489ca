/*
 * Shows a searchable, sortable list of trading-pair quotes whose state lives in
 * MainQuotesViewModel. setupViews binds the views, then sends search text, sort-header taps and
 * pull-to-refresh to the view model. It observes the view model's LiveData to switch between three
 * states: the list, a loading animation, and a tap-to-reload network error. The list and the
 * status area share the same space, and each state makes one of them visible and the other
 * invisible. Indexes 0, 1 and 2 mean trading pair, latest price and 24h increase in both
 * SortClickListener and SortMarkObserver.
 */
package app.quotes.list

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseViewHolder
import app.dialog.ItemAdapter
import app.home.list.formatPercentage
import app.home.list.roundEffectiveString
import app.home.list.toDollarString
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.wallet.R
import org.meltanor.wallet.main.quotes.MainQuotesViewModel

class QuotesFragment : HiltScreenFragment() {

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation; the sort listeners
     * and observers below reach it through the fragment reference.
     */
    val viewModel: MainQuotesViewModel by viewModels()

    /**
     * All lateinit views are assigned at the top of setupViews, before any listener or observer
     * that reads them is registered; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var etSearch: EditText
    lateinit var areaSortTradingPair: View
    lateinit var areaSortLatestPrice: View
    lateinit var areaSortIncrease: View
    lateinit var ivSortMarkTradingPair: ImageView
    lateinit var ivSortMarkLatestPrice: ImageView
    lateinit var ivSortMarkIncrease: ImageView
    lateinit var rvList: RecyclerView
    lateinit var adapter: ItemAdapter<QuotesViewItem>
    lateinit var areaStatus: View
    lateinit var ivStatus: ImageView
    lateinit var tvStatus: TextView

    override fun getLayoutId() = R.layout.fragment_main_quotes

    override fun setupViews(contentView: View, savedInstanceState: Bundle?) {
        refreshLayout = contentView.findViewById(R.id.v_refresh)
        etSearch = contentView.findViewById(R.id.et_search)
        areaSortTradingPair = contentView.findViewById(R.id.area_sort_trading_pair)
        areaSortLatestPrice = contentView.findViewById(R.id.area_sort_latest_price)
        areaSortIncrease = contentView.findViewById(R.id.area_sort_increase_24h)
        rvList = contentView.findViewById(R.id.rv_list)
        ivSortMarkTradingPair = contentView.findViewById(R.id.iv_sort_trading_pair)
        ivSortMarkLatestPrice = contentView.findViewById(R.id.iv_sort_latest_price)
        ivSortMarkIncrease = contentView.findViewById(R.id.iv_sort_increase_24h)
        areaStatus = contentView.findViewById(R.id.area_status)
        ivStatus = contentView.findViewById(R.id.iv_status)
        tvStatus = contentView.findViewById(R.id.tv_status)

        // Each keystroke pushes the whole current text, never a delta, into searchContent, and a
        // null text becomes an empty string so the value is never null; this fragment does no
        // filtering itself.
        etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.searchContent.value = s?.toString() ?: ""
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // These indexes must match the SortMarkObserver indexes below, or a tap would sort one
        // column while another column's mark changes.
        areaSortTradingPair.setOnClickListener(SortClickListener(0, this))
        areaSortLatestPrice.setOnClickListener(SortClickListener(1, this))
        areaSortIncrease.setOnClickListener(SortClickListener(2, this))

        adapter = object : ItemAdapter<QuotesViewItem>(requireActivity()) {

            override fun createViewHolder(parent: ViewGroup): BaseViewHolder<QuotesViewItem> {
                val itemView = inflater.inflate(R.layout.item_list_quotes, parent, false)
                return object : BaseViewHolder<QuotesViewItem>(itemView) {

                    lateinit var tvCoin: TextView
                    lateinit var tvReference: TextView
                    lateinit var tvTradingDesc: TextView
                    lateinit var tvLatestPrice: TextView
                    lateinit var tvLatestPriceDesc: TextView
                    lateinit var tvIncrease: TextView

                    override fun initViews(parentView: View) {
                        tvCoin = parentView.findViewById(R.id.tv_quotes_coin)
                        tvReference = parentView.findViewById(R.id.tv_quotes_reference)
                        tvTradingDesc = parentView.findViewById(R.id.tv_quotes_trading_desc)
                        tvLatestPrice = parentView.findViewById(R.id.tv_quotes_latest_price)
                        tvLatestPrice = parentView.findViewById(R.id.tv_quotes_latest_price)
                        tvLatestPriceDesc = parentView.findViewById(R.id.tv_quotes_latest_price_desc)
                        tvIncrease = parentView.findViewById(R.id.tv_quotes_increase)
                    }

                    override fun bind(item: QuotesViewItem, parentView: View) {
                        // A new listener is set on every bind because recycled rows would
                        // otherwise open the detail of whatever item they showed before.
                        parentView.setOnClickListener(QuoteDetailClickListener(this@QuotesFragment, item))

                        tvCoin.text = item.tokenA.symbol
                        tvReference.text = "/${item.tokenB.symbol}"
                        tvTradingDesc.text = "${getString(R.string.volume_24h)} ${item.value24.toDollarString()}"

                        // The rounded string is reparsed as a BigDecimal only to print it without
                        // an exponent.
                        val roundedPrice = item.rate.roundEffectiveString(6)
                        // Plain notation keeps very small values readable, e.g. "0.0000001". A
                        // non-numeric string throws NumberFormatException here.
                        tvLatestPrice.text = roundedPrice.toBigDecimal().toPlainString()
                        tvLatestPriceDesc.text = item.price.toDollarString()

                        // A diff that does not parse counts as 0.0, so it shows as a zero change.
                        // For example, "-1.5" parses to -1.5 and gets the green background, while
                        // 0 and any gain get red.
                        val increase = item.diff.toDoubleOrNull() ?: 0.0
                        tvIncrease.text = formatPercentage(increase, 2, true)
                        tvIncrease.setBackgroundResource(
                                if (increase >= 0) R.drawable.bg_rect_red else R.drawable.bg_rect_green)
                    }
                }
            }
        }

        rvList.layoutManager = LinearLayoutManager(requireActivity())
        rvList.adapter = adapter

        // The pull spinner is not stopped here; it ends when isLoading next turns false.
        refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        viewModel.sortMarkTradingPair.observe(viewLifecycleOwner, SortMarkObserver(0, this))
        viewModel.sortMarkLatestPrice.observe(viewLifecycleOwner, SortMarkObserver(1, this))
        viewModel.sortMarkIncrease.observe(viewLifecycleOwner, SortMarkObserver(2, this))

        // The false branch only stops the pull animation; the list becomes visible again through
        // the quotesItems or networkError observers.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                rvList.visibility = View.INVISIBLE
                areaStatus.visibility = View.VISIBLE
                Glide.with(this)
                        .asGif()
                        .load(R.drawable.loading)
                        .into(ivStatus)
                tvStatus.text = getString(R.string.loading_dots)
                // Clears any reload handler left from an error state, so taps on the status area
                // do nothing during loading.
                areaStatus.setOnClickListener(null)
            } else {
                refreshLayout.finishRefresh()
            }
        }

        // Any emission shows the list, including an empty one, and replaces the adapter's items
        // wholesale.
        viewModel.quotesItems.observe(viewLifecycleOwner) {
            rvList.visibility = View.VISIBLE
            areaStatus.visibility = View.INVISIBLE
            adapter.setItems(it)
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            rvList.visibility = View.INVISIBLE
            areaStatus.visibility = View.VISIBLE
            ivStatus.setImageResource(R.drawable.ic_network_error)
            tvStatus.text = getString(R.string.network_error_press_to_reload)
            // The status area acts as a retry button only in this error state; the loading branch
            // removes the handler again.
            areaStatus.setOnClickListener(QuotesItemClickListener(this))
        }

        // Starts the first load only after every observer above is registered.
        viewModel.refresh()
    }

    /**
     * Sets the sort-mark image for one column; the observed Int is used directly as a drawable
     * resource id. It holds the fragment strongly, but observing with viewLifecycleOwner detaches
     * it when the view is destroyed.
     */
    class SortMarkObserver(
            private val index: Int,
            private val fragment: QuotesFragment
    ) : Observer<Int> {
        /**
         * An index outside 0..2 throws instead of updating a mark.
         */
        override fun onChanged(resId: Int) {
            when (index) {
                0 -> fragment.ivSortMarkTradingPair.setImageResource(resId)
                1 -> fragment.ivSortMarkLatestPrice.setImageResource(resId)
                2 -> fragment.ivSortMarkIncrease.setImageResource(resId)
                else -> throw NullPointerException()
            }
        }
    }

    class SortClickListener(
            private val index: Int,
            private val fragment: QuotesFragment
    ) : View.OnClickListener {

        /**
         * Only names the field to sort by; which direction results, and the matching mark image,
         * come back from the view model through SortMarkObserver.
         */
        override fun onClick(v: View) {
            when (index) {
                0 -> fragment.viewModel.sortBy(QuotesSortField.TRADING_PAIR)
                1 -> fragment.viewModel.sortBy(QuotesSortField.LATEST_PRICE)
                2 -> fragment.viewModel.sortBy(QuotesSortField.INCREASE_24H)
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
