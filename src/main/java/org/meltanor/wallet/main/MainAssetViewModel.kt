/*
 * Turns the repository's asset summary into a dollar-formatted balance string and tracks the
 * refreshing and loading flags the UI observes. The balance comes by two paths: a flow collected
 * for the view model's lifetime, and one-shot reload calls that also drive the two flags.
 * reload(true) marks a pull-to-refresh and reload(false) marks a plain load. Any failure clears
 * both flags and shows a network-error toast.
 */
package org.meltanor.wallet.main

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.home.list.roundDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber
import org.meltanor.wallet.R
import java.text.NumberFormat

class MainAssetViewModel(private val context: Context, private val assetManager: AssetRepository) : ViewModel() {

    private val _refreshing = MutableLiveData<Boolean>()
    val refreshing: LiveData<Boolean> get() = _refreshing

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _balance: MutableLiveData<String> = MutableLiveData()
    val balance: LiveData<String> get() = _balance

    init {
        reload(false)
        viewModelScope.launch {
            // This collector runs until viewModelScope is cancelled and overwrites the balance
            // whenever the flow emits, even while a reload is running.
            assetManager.getAssetL1SummaryFlow().collect { assetInUsd ->
                _balance.postValue("$" + NumberFormat.getNumberInstance().format(roundDouble(assetInUsd.value.toDouble(), 2)))
            }
        }
    }

    fun reload(refresh: Boolean) {
        // Rejects overlapping reloads; the guard works because the flags are set synchronously
        // below, before the background coroutine starts, so a second call made right after sees
        // them already set.
        if (_refreshing.value == true || _loading.value == true) {
            return
        }
        // Direct assignment uses setValue, which LiveData requires on the main thread, so reload
        // must be called from the main thread.
        _refreshing.value = refresh
        _loading.value = !refresh

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // refresh = true sets refreshing (pull to refresh), false sets loading.
                _refreshing.postValue(refresh)
                _loading.postValue(!refresh)
                val assetInUsd = assetManager.getAssetL1Summary(refresh)
                // A null summary shows "$0". Otherwise the value string is parsed, rounded to two
                // places by roundDouble and formatted for the default locale; if roundDouble gives
                // 1234.57, en-US shows "$1,234.57". A non-numeric string throws and lands in the
                // catch below.
                _balance.postValue("$" + if (assetInUsd != null) NumberFormat.getNumberInstance().format(
                    roundDouble(assetInUsd.value.toDouble(), 2)
                ) else "0")
                _loading.postValue(false)
                _refreshing.postValue(false)
            } catch (e: Throwable) {
                Timber.e(e)
                _loading.postValue(false)
                _refreshing.postValue(false)
                // Toasts must be shown on the main thread, so the message is posted there from the
                // IO coroutine.
                viewModelScope.launch(Dispatchers.Main) {
                    Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
