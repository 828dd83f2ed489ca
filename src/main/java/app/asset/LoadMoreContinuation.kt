/*
 * Loads the next page of transaction records for the selected token, appends it to a list the
 * caller owns, and publishes the decorated list. It first gets the current wallet through
 * WalletFlow, which lets through only wallets whose isValid() check passes. It then calls one of
 * two record queries, chosen by the liquidity flag. recordError is posted true at the start and
 * false on every exit path. LoadMoreRecordsAction wraps the call as a suspend function of a
 * CoroutineScope so it can be launched directly.
 */
package app.asset

import app.feed.RequestHelper
import kotlinx.coroutines.flow.firstOrNull
import org.meltanor.wallet.R
import app.trans.view.TransViewItem
import org.meltanor.wallet.assets.AssetDetailViewModel
import org.meltanor.wallet.network.data.Pagination
import timber.log.Timber

suspend fun AssetDetailViewModel.loadMoreRecords(
    requestPagination: Pagination,
    filterLiquidity: Boolean,
    list: MutableList<TransViewItem>
) {
    recordError.postValue(true)
    val walletInfo = WalletFlow(walletManager.walletFlow()).firstOrNull()
    if (walletInfo == null) {
        Timber.e("get wallet info failed")
        recordError.postValue(false)
        return
    }
    // The next offset is the previous page's start plus its limit; for example, start 20 and limit
    // 20 request records from offset 40.
    val currentSize = requestPagination.start + requestPagination.limit
    val listData = if (filterLiquidity) {
        RequestHelper.fetchData({
            recordService.getTransRecordsByTokenAndType(
                selectedTokenId,
                "AddLiquidity|RemoveLiquidity|Deposit|Withdraw",
                walletInfo.address,
                start = currentSize,
                limit = 20
            )
        }, 1)
    } else {
        RequestHelper.fetchData({
            recordService.getTransRecordsByToken(
                selectedTokenId,
                walletInfo.address,
                start = currentSize,
                limit = 20
            )
        }, 1)
    }
    val loadMoreResult = listData
    // A null result from fetchData means the request failed, so the list, records and pagination
    // stay unchanged and only an error is shown.
    if (loadMoreResult == null) {
        Timber.e("load more error")
        showError(R.string.network_error)
    } else {
        val mappedRecords = loadMoreResult.data.map {
            transViewConverter.createItem(it, walletInfo.address)
        }
        list.addAll(mappedRecords)
        records.postValue(list.decorateRecords())
        // The stored pagination becomes the requestPagination of the next load-more call.
        pagination = loadMoreResult.pagination
        val newTotal = loadMoreResult.pagination.total
        // This compares the server total with the accumulated list size; for example, a total of
        // 45 with 40 items leaves allLoaded false.
        allLoaded.postValue(newTotal <= list.size)
    }
    recordError.postValue(false)
}

/**
 * The coroutine body LoadMoreScrollListener launches: loads the page after [pagination].
 */
class LoadMoreRecordsAction(
    private val viewModel: AssetDetailViewModel,
    private val pagination: Pagination,
    private val isLp: Boolean,
    private val list: MutableList<TransViewItem>
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.loadMoreRecords(pagination, isLp, list)
}
