/*
 * Backs a token detail screen. reload() loads one token asset by index on the IO dispatcher and
 * posts it to tokenData. The title, symbol, icon, balance and fiat values are all derived from
 * tokenData through Transformations.map. The same call merges cached deposit records and transfer
 * records into one list sorted newest first. selectedIndex is written by reload() and read by both
 * record builders. The loading flag shows only before the first load, while the refreshing flag
 * toggles on every reload.
 */
package org.meltanor.wallet.assets

import android.content.Context
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.asset.L1TransRecordViewItem
import app.asset.TokenAsset
import f.a.a.error.TokenNotInitException
import app.home.list.formatDate
import app.home.list.roundDecimalString
import app.home.list.roundDouble
import app.home.list.roundEffectiveString
import f.a.a.repository.AppRepository
import app.service.AppQueries
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import timber.log.Timber

class AssetL1DetailModel(
    private val context: Context,
    private val updateInfoGetter: AppQueries,
    private val assetManager: AssetRepository,
    private val dataStoreFactory: AppRepository
) : ViewModel() {

    /**
     * Only reload() sets this value, through postValue, and every derived LiveData below
     * recomputes when it changes.
     */
    private val tokenData = MutableLiveData<TokenAsset>()

    /**
     * Joins the symbol directly to the localized string with no separator.
     */
    val title: LiveData<String> = Transformations.map(tokenData) {
        val symbol = it.token.symbol
        "$symbol${context.getString(R.string.assets)}"
    }
    /**
     * The mappers are shared singleton instances, and each one selects a single field by its kind.
     */
    val symbol: LiveData<String> = Transformations.map(tokenData, AssetL1DetailMapper.symbolMapper)
    val icon: LiveData<String> = Transformations.map(tokenData, AssetL1DetailMapper.iconMapper)
    val balance: LiveData<String> = Transformations.map(tokenData, AssetL1DetailMapper.balanceMapper)
    val fiatValue: LiveData<String> = Transformations.map(tokenData, AssetL1DetailMapper.fiatMapper)

    private val viewItems = MutableLiveData<List<L1TransRecordViewItem>>()
    val viewItemsLiveData: LiveData<List<L1TransRecordViewItem>> = viewItems

    private val isLoading = MutableLiveData<Boolean>().apply { value = false }
    val isLoadingLiveData: LiveData<Boolean> = isLoading

    private val isRefreshing = MutableLiveData<Boolean>()
    val isRefreshingLiveData: LiveData<Boolean> = isRefreshing

    /**
     * Set to true after the first reload attempt, whether it succeeds or fails, so isLoading is
     * raised only on the first call.
     */
    private var hasLoaded = false
    /**
     * Written by reload() before its coroutine starts. Both record builders use it to index into
     * the cached record collections.
     */
    private var selectedIndex = 0

    private suspend fun getDepositViewItems(): List<L1TransRecordViewItem> {
        // create_at is multiplied by 1000 so it lines up with the transfer timestamps, which are
        // used unchanged. Only the first emission of the cached flow is read, and a missing entry
        // gives an empty list.
        return dataStoreFactory.getDepositCacheRecords().data.first().orEmpty()[selectedIndex]?.map {
            L1TransRecordViewItem(
                context.getString(R.string.l1_transfer_to_l2),
                formatDate(it.create_at * 1000, "MM/dd HH:mm:ss"),
                "${roundDecimalString(it.amountDecimal, 6)} ${it.symbol}",
                it.txHash,
                it.create_at * 1000
            )
        }.orEmpty()
    }

    private suspend fun getTransferViewItems(token: Token): List<L1TransRecordViewItem> {
        // Converts the amount with token.intoDecimal, then parses it to a double, falling back to
        // 0.0 if that fails, and rounds it to 6 places.
        return dataStoreFactory.getL1TransRecords().data.first().orEmpty()[selectedIndex].orEmpty().map {
            L1TransRecordViewItem(
                context.getString(R.string.transfer),
                formatDate(it.timestamp, "MM/dd HH:mm:ss"),
                "${roundDouble(token.intoDecimal(it.amount).toString().toDoubleOrNull() ?: 0.0, 6)} ${token.symbol}",
                it.txHash,
                it.timestamp
            )
        }
    }

    fun reload(index: Int) {
        selectedIndex = index
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!hasLoaded) isLoading.postValue(true)
                isRefreshing.postValue(true)
                // A null detail throws here, and the catch block then shows a toast and clears
                // both flags.
                val tokenInfo = assetManager.loadTokenDetail(index) ?: throw TokenNotInitException()
                tokenData.postValue(tokenInfo)
                // Build view items
                val transfers = getTransferViewItems(tokenInfo.token)
                val deposits = getDepositViewItems()
                // Deposits are added before transfers. Because sortedWith is stable, records with
                // equal timestamps keep deposits first.
                viewItems.postValue(deposits.toMutableList().apply {
                    addAll(transfers)
                }.sortedWith(TimestampComparator))
                isRefreshing.postValue(false)
                hasLoaded = true
                isLoading.postValue(false)
            } catch (e: Throwable) {
                Timber.e(e)
                // Show the error on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show()
                }
                isRefreshing.postValue(false)
                hasLoaded = true
                isLoading.postValue(false)
            }
        }
    }

    // Newest records first
    object TimestampComparator : Comparator<L1TransRecordViewItem> {
        override fun compare(first: L1TransRecordViewItem, second: L1TransRecordViewItem): Int {
            // For example, first=2000 and second=1000 gives diff=1000, which returns -1, so the
            // larger timestamp sorts first.
            val diff = first.timestamp - second.timestamp
            return when {
                diff > 0L -> -1
                diff < 0L -> 1
                else -> 0
            }
        }
    }

    /**
     * kind chooses which field of TokenAsset is returned, and only the four companion instances
     * exist.
     */
    class AssetL1DetailMapper private constructor(private val kind: Int) : Function<TokenAsset, String> {
        companion object {
            val balanceMapper = AssetL1DetailMapper(0)
            val fiatMapper = AssetL1DetailMapper(1)
            val iconMapper = AssetL1DetailMapper(2)
            val symbolMapper = AssetL1DetailMapper(3)
        }

        override fun apply(asset: TokenAsset): String = when (kind) {
            0 -> roundEffectiveString(asset.amountDecimal, 8)
            // Parses value to a double, using 0.0 if that fails, rounds it to 2 places and
            // prefixes a dollar sign.
            1 -> "$${roundDouble(asset.value.toDoubleOrNull() ?: 0.0, 2)}"
            2 -> asset.token.icon
            3 -> asset.token.symbol
            else -> throw NullPointerException()
        }
    }
}

/**
 * Passes the arguments to the String extension function of the same name.
 */
private fun roundDecimalString(value: String, decimal: Int) = value.roundDecimalString(decimal)

private fun roundEffectiveString(value: String, scale: Int) = value.roundEffectiveString(scale)
