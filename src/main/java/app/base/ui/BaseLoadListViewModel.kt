/*
 * Loads a paged list through the subclass's fetchPage and mapItems and publishes the result as
 * LiveData. reload fetches the first page on the IO dispatcher. The busy flag keeps reload calls
 * from overlapping. Fetched items are mapped, passed through toViewItems and posted. pagination
 * keeps the last page's position for loadMore, and allLoaded reports whether the total count is
 * covered by what has been fetched.
 */
package app.base.ui

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.RequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.network.MeltaNorResponse
import org.meltanor.wallet.network.data.Pagination
import timber.log.Timber

abstract class BaseLoadListViewModel<ITEM, VIEW_ITEM> : ViewModel() {

  val pageSize = 20

  var pagination: Pagination? = null
  var loaded = false
  /**
   * Set by reload and cleared when a fetch ends, whether it succeeds or fails. While it is true,
   * reload returns immediately.
   */
  var busy = false

  val itemsData = MutableLiveData<List<VIEW_ITEM>>().apply { value = listOf() }
  val items: LiveData<List<VIEW_ITEM>> = itemsData
  val loading = MutableLiveData<Boolean>()
  val loadingLive: LiveData<Boolean> = loading

  val allLoaded = MutableLiveData<Boolean>()
  val allLoadedLive: LiveData<Boolean> = allLoaded

  val refreshing = MutableLiveData<Boolean>()
  val refreshingLive: LiveData<Boolean> = refreshing

  val loadingMore = MutableLiveData<Boolean>()
  val loadingMoreLive: LiveData<Boolean> = loadingMore


  abstract suspend fun mapItems(items: List<ITEM>): List<VIEW_ITEM>

  abstract suspend fun fetchPage(start: Int, limit: Int = pageSize):
    suspend () -> MeltaNorResponse<PaginatedData<ITEM>>

  abstract fun getContext(): Context

  open fun toViewItems(allFetchedItems: List<VIEW_ITEM>): List<VIEW_ITEM> {
    return allFetchedItems
  }

  fun reload() {
    if (busy) {
      return
    }
    if (!loaded) {
      // The full loading state is shown only until the first successful load. Later reloads do not
      // set it.
      loading.value = true
    }
    busy = true
    viewModelScope.launch(Dispatchers.IO) {
      var fetchTask = fetchPage(0)
      var result = RequestHelper.fetchData(fetchTask)
      if (result == null) {
        Timber.e("fetch list error")
        showToast(R.string.network_error)
        busy = false
        // postValue is used because this runs on an IO thread, where setting value would throw.
        loading.postValue(false)
        refreshing.postValue(false)
        return@launch
      }
      val list = mapItems(result.data)
      itemsData.postValue(toViewItems(list))
      pagination = result.pagination
      // Example: total 45 with a first page of 20 gives false, while total 12 with 12 items gives
      // true.
      allLoaded.postValue(result.pagination.total <= result.data.size)
      loading.postValue(false)
      loaded = true
      refreshing.postValue(false)
      busy = false
    }
  }

  fun showToast(messageRes: Int) {
    // A Toast must be shown on the main thread, so this switches to Main.
    viewModelScope.launch(Dispatchers.Main) {
      Toast.makeText(getContext(), getContext().getString(messageRes), Toast.LENGTH_SHORT).show()
    }
  }

}
