/*
 * Loads the home overview from the wallet API into a LiveData of load states, and looks up the
 * type of a search query. load runs on the IO dispatcher and uses postValue, so observers see
 * LoadingState and then SuccessState or ErrorState. searchForType is a suspend call that callers
 * must run from a coroutine.
 */
package org.meltanor.wallet.main.home

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import f.a.a.error.MessageStateException
import app.feed.RequestHelper
import app.api.WalletApi
import app.state.LiquidityLoadState
import app.state.LiquidityLoadState.ErrorState
import app.state.LiquidityLoadState.LoadingState
import app.state.LiquidityLoadState.SuccessState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.SearchRes
import timber.log.Timber

class HomeViewModel(private val service: MeltaNorApi, private val context: Context) : ViewModel() {
    private val mutableState = MutableLiveData<LiquidityLoadState<HomeData>>()
    val state: LiveData<LiquidityLoadState<HomeData>> = mutableState

    fun load(byRefresh: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A refresh skips LoadingState, so the screen keeps its current content until the
            // result arrives.
            if (!byRefresh) {
                mutableState.postValue(LoadingState)
            }
            mutableState.postValue(try {
                val res = service.getHomeOverview()
                val data = res.data
                // The response counts only when success is set and data is non-null; otherwise it
                // gets the same network error message as a thrown exception.
                if (res.success && data != null) {
                    SuccessState(data)
                } else ErrorState(MessageStateException(context.getString(R.string.network_error)))
            } catch (t: Throwable) {
                Timber.e(t, "fetch home data error: ${t.message}")
                ErrorState(MessageStateException(context.getString(R.string.network_error)))
            })
        }
    }

    @Suppress("LABEL_NAME_CLASH")
    suspend fun searchForType(str: String): String? {
        val resp: SearchRes? = RequestHelper.fetchData({ service.searchContent(str) }, 1)

        return resp?.type
    }
}

/** The API the home view models name. */
typealias MeltaNorApi = WalletApi
