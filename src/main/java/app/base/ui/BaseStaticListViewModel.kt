/*
 * Loads a list on each reload call and publishes loading, failure and converted view items as
 * LiveData. A subclass supplies the fetch as a suspend function and a converter that writes view
 * items into the MutableLiveData it is handed. reload runs both in viewModelScope on the main
 * dispatcher, so clearing the view model cancels a load in progress.
 */
package app.base.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.RequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.network.MeltaNorResponse

abstract class BaseStaticListViewModel<ITEM : Any, VIEW_ITEM : Any>: ViewModel() {

    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    val failedState = MutableLiveData<Boolean>()
    val failed: LiveData<Boolean> = failedState

    val itemsState = MutableLiveData<List<VIEW_ITEM>>()
    val items: LiveData<List<VIEW_ITEM>> = itemsState

    /**
     * Called anew on every reload, so each load gets a fresh request function.
     */
    protected abstract fun createFetchRequest(): suspend () -> MeltaNorResponse<List<ITEM>>

    protected abstract fun applyItems(items: List<ITEM>, viewItemsLiveData: MutableLiveData<List<VIEW_ITEM>>)

    fun reload() {
        viewModelScope.launch(Dispatchers.Main) {
            loadingState.value = true
            // A null result from RequestHelper.fetchData counts as failure; the items LiveData
            // keeps whatever it held before.
            val items = RequestHelper.fetchData(createFetchRequest(), 1)
            if (items == null) {
                loadingState.value = false
                failedState.value = true
                return@launch
            }
            // Any exception from the subclass conversion ends in the failed state with loading
            // cleared, instead of ending the coroutine with that exception.
            try {
                applyItems(items, itemsState)
                loadingState.value = false
                failedState.value = false
            } catch (throwable: Throwable) {
                loadingState.value = false
                failedState.value = true
            }
        }
    }

    /**
     * reload, under the name the retry button's listener calls.
     */
    fun refresh() = reload()
}
