/*
 * Keeps the quotes list and turns it into a filtered, sorted, formatted list for display whenever
 * the quotes, the sort choice or the search text changes. Quotes arrive from the quotes flow of
 * the AppQueries instance or from refresh(), and both paths store them in quotesList. The display
 * mediator reacts to quotesList, _sortParams and _searchInput, reads the other two inputs at that
 * moment, and builds the list on a background dispatcher. setSortType decides the next sort
 * direction, publishes it through _sortParams and updates the three column icons.
 */
package org.meltanor.wallet.main.quotes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.Token
import app.service.AppQueries
import app.home.list.roundDecimalString
import app.home.list.roundEffectiveString
import app.quotes.list.QuotesSortField
import app.quotes.list.QuotesViewItem
import app.quotes.list.SortDirection

/**
 * 报价页的ViewModel
 */
class MainQuotesViewModel(val updateInfoGetter: AppQueries) : ViewModel() {

    //加载状态
    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * Read-only view of mutableLoading; only refresh() writes it.
     */
    val loading: LiveData<Boolean> = mutableLoading
    //刷新状态
    private val mutableRefreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> = mutableRefreshing

    //排序字段
    private var sortType: QuotesSortField = QuotesSortField.NONE
    //排序方向
    private var sortDirection: SortDirection = SortDirection.NONE
    //排序参数
    val _sortParams = MutableLiveData<Pair<QuotesSortField, SortDirection>>().apply {
        // Starts as NONE/NONE, so the first build leaves the quotes in their original order.
        value = Pair(sortType, sortDirection)
    }

    //第一列排序图标
    val firstSortIcon: MutableLiveData<Int> = MutableLiveData()
    val firstSortIconLive: LiveData<Int> = firstSortIcon

    //第二列排序图标
    val secondSortIcon: MutableLiveData<Int> = MutableLiveData()
    val secondSortIconLive: LiveData<Int> = secondSortIcon

    //第三列排序图标
    val thirdSortIcon: MutableLiveData<Int> = MutableLiveData()
    val thirdSortIconLive: LiveData<Int> = thirdSortIcon

    //搜索输入
    val _searchInput = MutableLiveData<String>()

    //加载失败
    val networkError = MutableLiveData<Unit>()

    //报价资料列表
    val quotesList = MutableLiveData<List<QuotesItem>>()

    // The list builds run one at a time, in the order they were started, so the newest sort,
    // search or quotes is the one left shown (parallel builds could finish out of order).
    private val listBuilds = Dispatchers.IO.limitedParallelism(1)

    //显示的报价资料列表
    val displayItems: LiveData<List<QuotesViewItem>> = MediatorLiveData<List<QuotesViewItem>>().apply {
        // A new quotes list always triggers a rebuild, using whatever sort and search are current;
        // a missing sort or search falls back to no sorting and an empty search.
        addSource(quotesList) {
            val sort = _sortParams.value ?: Pair(QuotesSortField.NONE, SortDirection.NONE)
            val search = _searchInput.value ?: ""
            viewModelScope.launch(listBuilds) {
                // postValue is used because the build finishes on an IO thread, not the main
                // thread.
                postValue(buildItems(it, sort, search))
            }
        }
        addSource(_sortParams) {
            // Before any quotes have loaded, a sort change only updates _sortParams; it takes
            // effect when quotesList first emits.
            quotesList.value?.let { list ->
                val search = _searchInput.value ?: ""
                viewModelScope.launch(listBuilds) {
                    postValue(buildItems(list, it, search))
                }
            }
        }
        // Like the sort source: search text is stored but ignored until quotesList has a value.
        addSource(_searchInput) { search ->
            quotesList.value?.let { list ->
                val sort =
                    _sortParams.value ?: Pair(QuotesSortField.NONE, SortDirection.NONE)
                viewModelScope.launch(listBuilds) {
                    postValue(buildItems(list, sort, search))
                }
            }
        }
        // The quotes flow stores its emissions in quotesList, whose source rebuilds the list; null
        // emissions are ignored.
        addSource(updateInfoGetter.quotesFlow().asLiveData(Dispatchers.IO)) {
            it?.let { list ->
                quotesList.value = list
            }
        }
    }

    /**
     * 格式化展示报价
     */
    private fun buildItems(
        list: List<QuotesItem>,
        sortParams: Pair<QuotesSortField, SortDirection>,
        search: String
    ): List<QuotesViewItem> {

        // Quotes whose tokens cannot both be resolved are dropped. The order of the token pair
        // follows the anchor: with id_a=1, id_b=2 and anchored=2 the pair is (1, 2). With
        // anchored=1, or any id matching neither token, it becomes (2, 1).
        var pairs = list.mapNotNull {
            val token0: Token? = updateInfoGetter.getToken(it.id_a)
            val token1: Token? = updateInfoGetter.getToken(it.id_b)
            if (token0 == null || token1 == null) {
                null
            } else {
                //根据锚定纠正token顺序
                if (it.anchored == token1.id) {
                    Pair(it, Pair(token0, token1))
                } else {
                    Pair(it, Pair(token1, token0))
                }
            }
        }

        //过滤
        if (search.isNotBlank()) {
            // Keeps a quote if either token symbol contains the text, ignoring case; a blank
            // search skips filtering entirely.
            pairs = pairs.filter { pair ->
                pair.second.first.symbol.contains(search, true)
                        || pair.second.second.symbol.contains(search, true)
            }
        }

        //排序
        if (sortParams.second != SortDirection.NONE) {
            // The keys are parsed with toBigDecimalOrNull, so unparsable values become null. Null
            // keys sort first when ascending and last when descending. Both sorts are stable, so
            // ties keep their incoming order.
            pairs = when (sortParams.first) {
                QuotesSortField.VOLUME -> when (sortParams.second) {
                    SortDirection.ASCEND -> pairs.sortedBy { it.first.value24.toBigDecimalOrNull() }
                    SortDirection.DESCEND -> pairs.sortedByDescending { it.first.value24.toBigDecimalOrNull() }
                    else -> pairs
                }
                QuotesSortField.PRICE -> when (sortParams.second) {
                    SortDirection.ASCEND -> pairs.sortedBy { it.first.price.toBigDecimalOrNull() }
                    SortDirection.DESCEND -> pairs.sortedByDescending { it.first.price.toBigDecimalOrNull() }
                    else -> pairs
                }
                QuotesSortField.DIFF -> when (sortParams.second) {
                    SortDirection.ASCEND -> pairs.sortedBy { it.first.diff.toBigDecimalOrNull() }
                    SortDirection.DESCEND -> pairs.sortedByDescending { it.first.diff.toBigDecimalOrNull() }
                    else -> pairs
                }
                // With no sort field, the list keeps the order of the quotes source.
                QuotesSortField.NONE -> pairs
                else -> pairs
            }
        }

        //格式化展示数据
        return pairs.map {
            // Only rate and value24 are reformatted, to 4 decimals and 0 decimals respectively;
            // price and diff are passed through as received.
            QuotesViewItem(
                it.first.id,
                it.second.first,
                it.second.second,
                it.first.rate.roundDecimal(4),
                it.first.value24.roundEffectiveDecimal(0),
                it.first.price,
                it.first.diff
            )
        }
    }

    /**
     * 刷新报价数据
     */
    fun refresh(manually: Boolean = false) {
        // The full loading state is shown only when nothing is on screen yet; a refresh over an
        // existing list leaves it visible.
        if (displayItems.value.isNullOrEmpty()) {
            mutableLoading.value = true
        }
        viewModelScope.launch(Dispatchers.IO) {
            // manually is handed straight to getQuotes; a null result is treated as a failed load.
            val list = updateInfoGetter.getQuotes(manually)
            // A failed load keeps the list shown and signals the error.
            if (list == null) networkError.postValue(Unit) else quotesList.postValue(list)
            // Both flags are cleared after success and after failure, so a spinner never stays on
            // after a failed load.
            mutableLoading.postValue(false)
            mutableRefreshing.postValue(false)
        }
    }


    // The names QuotesFragment calls.
    val isLoading get() = loading
    /**
     * Exposes the processed list, not the raw quotesList.
     */
    val quotesItems get() = displayItems
    val sortMarkTradingPair get() = firstSortIconLive
    val sortMarkLatestPrice get() = secondSortIconLive
    val sortMarkIncrease get() = thirdSortIconLive
    val searchContent get() = _searchInput
    fun sortBy(sortType: QuotesSortField) = setSortType(sortType)

    /**
     * Picks the next direction for a sort field. A different field starts at DESCEND. Tapping the
     * same field again goes from DESCEND to ASCEND, then from ASCEND to NONE. From NONE it starts
     * again at DESCEND, the default. QuotesSortField.NONE always gives NONE. This must run on the
     * main thread, because it sets LiveData values directly.
     */
    fun setSortType(sortType: QuotesSortField) {

        var sortDirection = SortDirection.DESCEND

        // 同一字段再次点击时按 降序 -> 升序 -> 不排序 循环
        if (sortType != QuotesSortField.NONE) {
            if (this.sortType == sortType) {
                when (this.sortDirection) {
                    SortDirection.NONE -> {
                    }
                    SortDirection.ASCEND -> sortDirection = SortDirection.NONE
                    SortDirection.DESCEND -> sortDirection = SortDirection.ASCEND
                }
            }
        } else {
            sortDirection = SortDirection.NONE
        }
        this.sortDirection = sortDirection
        this.sortType = sortType

        // Setting this value makes displayItems rebuild, but only once quotes exist.
        this._sortParams.value = Pair(sortType, sortDirection)

        val drawable = when (sortDirection) {
            SortDirection.ASCEND -> R.drawable.ic_sort_ascend
            SortDirection.DESCEND -> R.drawable.ic_sort_descend
            SortDirection.NONE -> R.drawable.ic_sort_disable
        }

        // The active column gets the direction icon and the other two are reset to disabled, so at
        // most one column ever shows a direction.
        when (this.sortType) {
            QuotesSortField.VOLUME -> {
                this.firstSortIcon.value = drawable
                this.secondSortIcon.value = R.drawable.ic_sort_disable
                this.thirdSortIcon.value = R.drawable.ic_sort_disable
            }
            QuotesSortField.PRICE -> {
                this.secondSortIcon.value = drawable
                this.firstSortIcon.value = R.drawable.ic_sort_disable
                this.thirdSortIcon.value = R.drawable.ic_sort_disable
            }
            QuotesSortField.DIFF -> {
                this.thirdSortIcon.value = drawable
                this.firstSortIcon.value = R.drawable.ic_sort_disable
                this.secondSortIcon.value = R.drawable.ic_sort_disable
            }
            QuotesSortField.NONE -> {
                this.firstSortIcon.value = R.drawable.ic_sort_disable
                this.secondSortIcon.value = R.drawable.ic_sort_disable
                this.thirdSortIcon.value = R.drawable.ic_sort_disable
            }
            else -> {}
        }

    }
}

/**
 * Private wrappers over the shared rounding helpers, visible only to this file's list formatting.
 */
private fun String.roundDecimal(decimal: Int) = roundDecimalString(decimal)

private fun String.roundEffectiveDecimal(decimal: Int) = roundEffectiveString(decimal)
