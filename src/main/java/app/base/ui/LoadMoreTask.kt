/*
 * Fetches the page after the stored pagination and appends its mapped items to the caller's
 * accumulated list. The whole list is then republished through toViewItems.
 */
package app.base.ui

import app.feed.RequestHelper
import org.meltanor.wallet.R
import org.meltanor.wallet.network.data.Pagination
import timber.log.Timber

suspend fun <ITEM, VIEW_ITEM> BaseLoadListViewModel<ITEM, VIEW_ITEM>.loadMore(
  pagination: Pagination,
  allFetchedItems: MutableList<VIEW_ITEM>
) {
  loadingMore.postValue(true)
  // Example: start 20 and limit 20 give a next start of 40.
  val nextStart = pagination.start + pagination.limit
  val fetchTask = fetchPage(nextStart)
  val list = RequestHelper.fetchData(fetchTask)
  if (list == null) {
    Timber.e("load more error")
    showToast(R.string.network_error)
    // On failure, the items and pagination stay unchanged, so a retry asks for the same page.
    busy = false
    loadingMore.postValue(false)
  } else {
    val mapItems = mapItems(list.data)
    allFetchedItems.addAll(mapItems)
    itemsData.postValue(toViewItems(allFetchedItems))
    this.pagination = list.pagination
    // Compares the total against every accumulated item, not just this page.
    allLoaded.postValue(list.pagination.total <= allFetchedItems.size)
    loadingMore.postValue(false)
    busy = false
  }
}
