/*
 * Drives a detail screen for either a single token or a liquidity-pool pair. reload runs on an IO
 * coroutine. It fetches the asset, posts it to tokenInfo or lpInfo, waits for a valid wallet, then
 * loads the first page of that wallet's transaction records and posts them with loading, paging
 * and error flags. Each mediator field for display listens to both asset sources, and private
 * observer classes turn whichever asset arrives into display values. canLoadMore combines the
 * stored pagination with the current record count, and showError shows a toast on the main thread.
 */
package org.meltanor.wallet.assets

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.asset.AssetRepository
import app.asset.LpAssetItem
import app.asset.TokenAsset
import f.a.a.error.MessageStateException
import f.a.a.error.TokenNotInitException
import app.feed.RequestHelper
import app.api.TxRecordApi
import app.home.list.roundDecimal
import app.home.list.roundDouble
import app.home.list.roundEffectiveString
import f.a.a.repository.AppRepository
import app.trans.view.DepositWithdrawViewItem
import app.trans.view.TransViewItem
import app.trans.view.TransViewItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.network.data.Pagination
import timber.log.Timber

class AssetDetailViewModel constructor(
    private val context : Context,
    private val assetManager: AssetRepository,
    val recordService: TxRecordApi,
    val walletManager: WalletService,
    val transViewConverter: TransViewItemFactory,
    private val dataStoreFactory: AppRepository
) : ViewModel() {

    /**
     * Set to true at the end of the first reload on every exit path. After that, reload no longer
     * changes liquidityMode or shows the full-screen loading state.
     */
    private var loaded: Boolean = false
    var selectedTokenId : Int = 0
    /**
     * Fixed by the isLp argument of the first reload only. Later calls keep this mode whatever
     * isLp they pass.
     */
    private var liquidityMode : Boolean = false

    private val tokenInfo : MutableLiveData<TokenAsset> = MutableLiveData()
    private val lpInfo : MutableLiveData<LpAssetItem> = MutableLiveData()

    /**
     * Both sources feed the same mediator, so the title reflects whichever asset was posted last.
     */
    val title : LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenInfo, TitleObserver(this, this@AssetDetailViewModel))
        addSource(lpInfo, LpTokenObserver(this, this@AssetDetailViewModel))
    }

    val tokenSymbol : LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenInfo, TokenObserver(DISPLAY_PAIR_SYMBOL, this))
        addSource(lpInfo, DisplayObserver(DISPLAY_PAIR_SYMBOL, this))
    }

    val pairIcons : LiveData<Pair<String?, String?>> = MediatorLiveData<Pair<String?, String?>>().apply {
        addSource(tokenInfo, TokenObserver(DISPLAY_PAIR_ICON, this))
        addSource(lpInfo, DisplayObserver(DISPLAY_PAIR_ICON, this))
    }

    val balance : LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenInfo, TokenObserver(DISPLAY_BALANCE, this))
        addSource(lpInfo, DisplayObserver(DISPLAY_BALANCE, this))
    }

    val usdPrice : LiveData<String> = MediatorLiveData<String>().apply {
        addSource(tokenInfo, TokenObserver(DISPLAY_VALUE, this))
        addSource(lpInfo, DisplayObserver(DISPLAY_VALUE, this))
    }

    /**
     * Holds only the first page, and each successful reload replaces it rather than appending to
     * it.
     */
    val records: MutableLiveData<List<TransViewItem>> = MutableLiveData()
    val recordsLive: LiveData<List<TransViewItem>> = records

    private val loadingFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val loading : LiveData<Boolean> = loadingFlag

    private val listLoading : MutableLiveData<Boolean> = MutableLiveData()
    val listLoadingLive : LiveData<Boolean> = listLoading

    val allLoaded : MutableLiveData<Boolean> = MutableLiveData()
    val allLoadedLive : LiveData<Boolean> = allLoaded

    val recordError : MutableLiveData<Boolean> = MutableLiveData()
    val recordErrorLive : LiveData<Boolean> = recordError

    /**
     * Paging data from the last successful load. canLoadMore compares its total with the number of
     * records held.
     */
    var pagination: Pagination? = null

    fun reload(tokenId : Int, isLp: Boolean) {
        selectedTokenId = tokenId
        // All work runs on IO, so every LiveData update in this block uses postValue rather than
        // setting value directly.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!loaded) {
                    liquidityMode = isLp
                    loadingFlag.postValue(true)
                }
                listLoading.postValue(true)
                if (liquidityMode) {
                    // lpVisible = false is passed through as forceUpdate = false. A null result
                    // ends the load through the catch block with a toast.
                    val lpAsset = assetManager.setTokenEnabled(tokenId, lpVisible = false)
                    if (lpAsset == null) {
                        throw MessageStateException("error")
                    } else {
                        lpInfo.postValue(lpAsset)
                    }
                } else {
                    val token = assetManager.getTokenAsset(tokenId)
                    if (token == null) {
                        throw TokenNotInitException()
                    } else {
                        tokenInfo.postValue(token)
                    }
                }

                // Suspends until the wallet flow emits a valid wallet. If the flow completes
                // without one, the result is null and loading stops with no records and no error
                // flag.
                val walletInfo =
                    walletManager.walletFlow().filter { it.isValid }.firstOrNull()
                if (walletInfo == null) {
                    Timber.i("get wallet info failed")
                    listLoading.postValue(false)
                    loaded = true
                    loadingFlag.postValue(false)
                    return@launch
                }

                val data = if (liquidityMode) {
                    // Requests offset 0 with PAGE_SIZE items, filtered to the pipe-separated
                    // operation types passed as a single string.
                    RequestHelper.fetchData(
                        {
                            recordService.getTransRecordsByTokenAndType(
                                tokenId,
                                "AddLiquidity|RemoveLiquidity|Deposit|Withdraw",
                                walletInfo.address,
                                0,
                                PAGE_SIZE
                            )
                        }, TRY_COUNT
                    )
                } else {
                    RequestHelper.fetchData(
                        {
                            recordService.getTransRecordsByToken(
                                tokenId,
                                walletInfo.address,
                                0,
                                PAGE_SIZE
                            )
                        }, TRY_COUNT
                    )
                }

                // A null result from RequestHelper is treated as a failed load. It shows a toast,
                // sets recordError and clears both loading flags.
                if (data == null) {
                    Timber.i("load record error")
                    showError(R.string.network_error)
                    recordError.postValue(true)
                    listLoading.postValue(false)
                    loaded = true
                    loadingFlag.postValue(false)
                    return@launch
                }
                // Converts each record relative to the wallet address. decorateRecords then reads
                // tokenSymbol, which may still be empty if the posted asset has not reached it
                // yet.
                val transViews = data.data.map { transViewConverter.createItem(it, walletInfo.address) }
                    .decorateRecords()
                records.postValue(transViews)
                recordError.postValue(false)
                pagination = data.pagination
                // For example, total 12 with 12 rows returned gives true, and total 45 with 20
                // rows gives false.
                allLoaded.postValue(data.pagination.total <= data.data.size)
                listLoading.postValue(false)
                loaded = true
                loadingFlag.postValue(false)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                showError(R.string.network_error)
                listLoading.postValue(false)
                loaded = true
                loadingFlag.postValue(false)
            }
        }
    }

    fun canLoadMore(): Boolean {
        // Yields null when no records have been posted yet, and then canLoadMore returns false.
        val totalTransCount = records.value?.toList()?.size
        val pag = pagination
        // Returns false while a list load is running or after a record error. Otherwise, for
        // example, total 45 with 20 records held gives true.
        return if (listLoading.value == true || recordError.value == true) false else
            totalTransCount != null && pag != null && pag.total > totalTransCount
    }

    // In liquidity mode, shows the token symbol as the unit of each deposit/withdraw amount.
    fun List<TransViewItem>.decorateRecords() : List<TransViewItem> {
        // In liquidity mode this is the pair label, such as "A/B".
        val symbol = tokenSymbol.value ?: ""
        if (liquidityMode) {
            return map {
                if (it is DepositWithdrawViewItem) {
                    // For example, "1.5 LP" splits into ["1.5", "LP"] and is rebuilt as "1.5 A/B".
                    // Any other word count leaves the item unchanged.
                    val strs = it.amountDesc.split(" ").filter { p -> p.isNotBlank() }
                    if (strs.size == 2) {
                        DepositWithdrawViewItem(it.record, it.operationDesc, it.time, it.status, it.statusIconRes, "${strs[0]} $symbol")
                    } else {
                        it
                    }
                } else {
                    it
                }
            }
        }
        return this
    }

    /**
     * type selects which TokenAsset field is written into the mediator, using the DISPLAY_
     * constants. The unchecked cast relies on each mediator being paired with the matching type.
     */
    private class TokenObserver<T : Any?>(
        private val type: Int,
        private val data: MediatorLiveData<T>
    ) : Observer<TokenAsset> {
        override fun onChanged(t: TokenAsset) {
            when (type) {
                // Sets value directly because LiveData observers are called on the main thread.
                DISPLAY_BALANCE -> data.value = t.amountDecimal.roundEffectiveString(8) as T
                // A single token has one icon, so the second slot of the pair stays null.
                DISPLAY_PAIR_ICON -> data.value = Pair(t.token.icon, null) as T
                DISPLAY_PAIR_SYMBOL -> data.value = t.token.symbol as T
                // A value that does not parse as a number is shown as 0.0 rounded, prefixed with
                // "$".
                DISPLAY_VALUE -> data.value = "\$${(t.value.toDoubleOrNull() ?:0.0).roundDouble(2)}" as T
            }
        }
    }

    private class TitleObserver(
        private val data: MediatorLiveData<String>,
        private val model: AssetDetailViewModel
    ) : Observer<TokenAsset> {
        override fun onChanged(t: TokenAsset) {
            // Appends the localized assets string directly after the symbol, with no separator.
            data.value = "${t.token.symbol}${model.context.getString(R.string.assets)}"
        }
    }

    private class LpTokenObserver(
        private val data: MediatorLiveData<String>,
        private val model: AssetDetailViewModel
    ) : Observer<LpAssetItem> {
        override fun onChanged(t: LpAssetItem) {
            // Liquidity-pool assets get a fixed localized title regardless of the pair.
            data.value = model.context.getString(R.string.lp_token)
        }
    }

    /**
     * Same role as TokenObserver, but for a liquidity-pool asset. It builds the symbol and icons
     * from both tokens of the pair.
     */
    private class DisplayObserver<T : Any?>(
        private val type: Int,
        private val data: MediatorLiveData<T>
    ) : Observer<LpAssetItem> {
        override fun onChanged(t: LpAssetItem) {
            when (type) {
                DISPLAY_BALANCE -> data.value = t.amountDecimal.roundDecimal(8).toPlainString() as T
                DISPLAY_PAIR_ICON -> data.value = Pair(t.tokenA.icon, t.tokenB.icon) as T
                DISPLAY_PAIR_SYMBOL -> data.value = "${t.tokenA.symbol}/${t.tokenB.symbol}" as T
                DISPLAY_VALUE -> data.value = "\$${t.value.toDouble().roundDouble(2)}" as T
            }
        }
    }

    fun showError(@StringRes resId: Int) {
        // Toasts must be shown on the main thread, and reload calls this from IO.
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Number of records requested for the first page.
         */
        private const val PAGE_SIZE = 20
        /**
         * Passed to RequestHelper.fetchData with each record request.
         */
        private const val TRY_COUNT = 1
        /**
         * The DISPLAY_ codes select which field TokenObserver and DisplayObserver write.
         */
        private const val DISPLAY_BALANCE = 0
        private const val DISPLAY_VALUE = 1
        private const val DISPLAY_PAIR_ICON = 2
        private const val DISPLAY_PAIR_SYMBOL = 3
    }

}

/**
 * Fetches a single token asset by delegating to updateToken with the same id.
 */
private suspend fun AssetRepository.getTokenAsset(tokenId: Int) = updateToken(tokenId)

private val org.meltanor.wallet.wallet.data.WalletInfo.isValid get() = isValid()

private fun Double.roundDouble(decimal: Int) = roundDouble(this, decimal)

/**
 * Maps the lpVisible argument onto the repository's forceUpdate parameter.
 */
private suspend fun AssetRepository.setTokenEnabled(tokenId: Int, lpVisible: Boolean) = setTokenEnabled(tokenId, forceUpdate = lpVisible)
