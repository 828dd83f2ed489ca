/*
 * Keeps a wallet's liquidity pool holdings and its recent add or remove liquidity records ready
 * for the screen as LiveData. Creation starts one full load, then two collectors: one rebuilds the
 * LP rows whenever the asset flow or the pair price flow emits, and one reloads quietly when the
 * clock ticker reports a new block number. Each load fetches assets on the IO dispatcher and turns
 * each LP asset into a row through buildLpItem, then fetches the last ten liquidity records
 * through loadRecords. Both loading flags are set on the calling thread and cleared only after
 * both parts have been posted.
 */
package org.meltanor.wallet.main.liquidity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.meltanor.wallet.R
import account.receive.WalletService
import app.feed.RequestHelper
import app.api.TxRecordApi
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.TransRecord
import app.asset.AssetRepository
import app.asset.LpAssetItem
import org.meltanor.wallet.wallet.data.WalletInfo
import app.state.LiquidityLoadState
import f.a.a.error.MessageStateException
import f.a.a.error.ServerResponseException
import f.a.a.error.WalletNotSetupException
import app.home.list.formatPercentage
import app.home.list.roundDecimal
import app.home.list.toMapByKey
import app.hilt.lp.AddRemoveRecordWithIcon
import app.hilt.lp.LPOperationViewItem
import app.service.AppQueries
import app.zalrarel.ConfirmViewItem
import app.trans.view.AddRemoveLiquidityViewItem
import app.trans.view.ClockTicker
import app.trans.view.TransViewItemFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

class MainLiquidityViewModel(
    context: Context,
    private val walletManager: WalletService,
    private val assetManager: AssetRepository,
    private val service: TxRecordApi,
    private val updateInfoGetter: AppQueries,
    private val transViewConverter: TransViewItemFactory,
    private val dataUpdateTrigger: ClockTicker,
) : ViewModel() {
    /**
     * Read only by getStringById to resolve string resources.
     */
    private val appContext = context

    /**
     * Holds the showLoading argument of the latest load; the tick collector skips reloads while it
     * is true.
     */
    private val _loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loadingState

    /**
     * Holds the refresh argument of the latest load, so only explicit refreshes drive this
     * indicator; it is cleared together with loading.
     */
    private val _recordsLoadingState = MutableLiveData<Boolean>()
    val recordsLoading: LiveData<Boolean> = _recordsLoadingState

    /**
     * Written both by load and by the flow collector in init; whichever posts last is what the
     * screen shows.
     */
    private val _liquidityItemsState =
        MutableLiveData<LiquidityLoadState<List<LPOperationViewItem>>>()
    val liquidityItems: LiveData<LiquidityLoadState<List<LPOperationViewItem>>> = _liquidityItemsState

    private val _transRecordItemsState =
        MutableLiveData<LiquidityLoadState<List<AddRemoveRecordWithIcon>>>()
    val transRecordItems: LiveData<LiquidityLoadState<List<AddRemoveRecordWithIcon>>> = _transRecordItemsState

    /**
     * Block number of the last tick that started a reload; it starts null so the first tick always
     * counts as new.
     */
    private var lastBlockNumber: Long? = null

    init {
        // The first load replaces both lists with placeholders and does not ask for fresh pair
        // prices.
        load(
            showLoading = true,
            refresh = false,
            refreshPairPrice = false
        )

        viewModelScope.launch {
            // combine waits until both flows have emitted once, then on each emission of either
            // pairs it with the latest value of the other, so a price change alone rebuilds every
            // LP row.
            assetManager.assetL2Flow.combine(
                updateInfoGetter.pairPricesFlow()
            ) { assetL2, tokenPrices ->
                Pair(assetL2.assetItems.filterIsInstance<LpAssetItem>(), tokenPrices)
            }.collect { pair ->
                val tokenPrices = pair.second.toMapByKey { pair -> pair.id }
                _liquidityItemsState.postValue(
                    LiquidityLoadState.SuccessState(
                        pair.first.map { lpAsset ->
                            buildLpItem(lpAsset, tokenPrices[lpAsset.pair.id])
                        }
                    )
                )
            }
        }

        viewModelScope.launch {
            // Ticks are collected one at a time. Example: ticks 100, 100, 101 reload on the first
            // 100 (null differs), skip the second 100, and reload again on 101.
            dataUpdateTrigger.ticks.collect { blockNumber ->
                if (lastBlockNumber != blockNumber && loading.value != true) {
                    // lastBlockNumber is only updated after this two-second wait, and only then
                    // does the silent reload start.
                    delay(2 * 1000L)
                    lastBlockNumber = blockNumber
                    load(
                        showLoading = false,
                        refresh = false,
                        refreshPairPrice = true
                    )
                }
            }
        }
    }

    /**
     * Builds one LP card: the dollar value to two places, the LP amount, this holding's share of
     * each pooled token and its share of total supply. Token shares are amount_a × amount ÷
     * totalSupply. Example: amount 5, supply 100, amount_a 200 gives 1000 ÷ 100 = 10. The divide
     * keeps the scale of the product and rounds down, so precision depends on the inputs' scales.
     */
    private fun buildLpItem(lpAsset: LpAssetItem, pairPrice: PairPrice?): LPOperationViewItem {
        val value = getStringById(R.string.pattern_lp_token_value).format(
            StringBuilder().append('$').append(
                lpAsset.value.roundDecimal(2).toPlainString()
            ).toString()
        )

        val amount = lpAsset.amountDecimal
        val tokenA = lpAsset.tokenA
        val tokenB = lpAsset.tokenB
        val totalSupply = pairPrice?.totalSupply?.toBigDecimalOrNull()
        // A missing, unparsable or zero supply shows the none text and avoids dividing by zero; a
        // non-null supply can only come from a non-null pairPrice, so the !! holds. An unparsable
        // pool amount counts as zero.
        val amountAText = if (totalSupply == null || totalSupply.compareTo(BigDecimal.ZERO) == 0) {
            getStringById(R.string.text_none)
        } else (pairPrice!!.amount_a.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            .multiply(amount)
            .divide(totalSupply, RoundingMode.DOWN)
            .roundDecimal(6).toPlainString()

        val amountBText = if (totalSupply == null || totalSupply.compareTo(BigDecimal.ZERO) == 0) {
            getStringById(R.string.text_none)
        } else (pairPrice!!.amount_b.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            .multiply(amount)
            .divide(totalSupply, RoundingMode.DOWN)
            .roundDecimal(6).toPlainString()

        // Uses the larger of the two token decimals as the scale of the LP amount, so the share
        // division keeps that many digits before it is cut to four.
        val dec = if (tokenA.decimals < tokenB.decimals) {
            tokenB.decimals
        } else {
            tokenA.decimals
        }
        // Without a usable total supply the share cannot be computed
        val ppr = if (totalSupply == null || totalSupply.compareTo(BigDecimal.ZERO) == 0) {
            null
        } else amount.setScale(dec, RoundingMode.HALF_DOWN)
            .divide(totalSupply, RoundingMode.HALF_DOWN)
            .setScale(4, RoundingMode.HALF_DOWN)
            .toDouble()
        val proportion = if (ppr == null) {
            getStringById(R.string.text_none)
        } else if (ppr < 0.0001) {
            "<0.01%"
        } else {
            ppr.formatPercentage(2)
        }

        // Rows in display order: LP amount, token A share, token B share, pool proportion.
        val infoItems = listOf(
            ConfirmViewItem(
                getStringById(R.string.lp_token_colon),
                amount.roundDecimal(6).toPlainString()
            ),
            ConfirmViewItem(
                "${tokenA.symbol} ${getStringById(R.string.balance_colon)}",
                amountAText
            ),
            ConfirmViewItem(
                "${tokenB.symbol} ${getStringById(R.string.balance_colon)}",
                amountBText
            ),
            ConfirmViewItem(
                getStringById(R.string.lp_proportion_colon),
                proportion
            )
        )

        return LPOperationViewItem(
            lpAsset.pair.id,
            lpAsset.tokenA,
            lpAsset.tokenB,
            value,
            infoItems
        )
    }

    /**
     * Must be called on the main thread, because it sets LiveData values directly before it moves
     * to the IO dispatcher. refreshPairPrice is passed on to getAssetL2.
     */
    fun load(
        showLoading: Boolean,
        refresh: Boolean,
        refreshPairPrice: Boolean,
    ) {
        _loadingState.value = showLoading
        _recordsLoadingState.value = refresh
        // A visible load swaps both lists for LoadingState; a silent load keeps the current
        // content until the new values are posted.
        if (showLoading) {
            _liquidityItemsState.value = LiquidityLoadState.LoadingState
            _transRecordItemsState.value = LiquidityLoadState.LoadingState
        }

        viewModelScope.launch(Dispatchers.IO) {
            // A null asset result or null item list posts an ErrorState. If pair prices are null,
            // the empty map makes every row show the none text.
            val assetL2 = assetManager.getAssetL2(refreshPairPrice)
            _liquidityItemsState.postValue(
                assetL2?.assetItems?.let { assetItems ->
                    val lpAssets = assetItems.filterIsInstance<LpAssetItem>()
                    val lpAssetIds = lpAssets.map { it.pair.id }
                    val tokenPrices = updateInfoGetter.fetchPairsDefault()?.filter {
                        it.id in lpAssetIds
                    }?.toMapByKey { pair -> pair.id }.orEmpty()
                    LiquidityLoadState.SuccessState(
                        lpAssets.map { lpAsset ->
                            buildLpItem(lpAsset, tokenPrices[lpAsset.pair.id])
                        }
                    )
                } ?: LiquidityLoadState.ErrorState(MessageStateException("asset fetch error"))
            )

            // Records load only after the LP items have been posted, which is why both flags are
            // cleared only after both parts.
            val loadState = loadRecords()
            _transRecordItemsState.postValue(loadState)
            _loadingState.postValue(false)
            _recordsLoadingState.postValue(false)
        }
    }

    /**
     * Uses the first wallet the flow emits; a missing or invalid wallet yields
     * WalletNotSetupException without a request. Otherwise it asks for the first ten add and
     * remove liquidity records of that address, and a null response yields
     * ServerResponseException.
     */
    private suspend fun loadRecords(): LiquidityLoadState<List<AddRemoveRecordWithIcon>> {
        val wallet = walletManager.walletFlow().first()
        if (wallet == null || !wallet.isValid) {
            return LiquidityLoadState.ErrorState(
                WalletNotSetupException()
            )
        }

        val transRecords = RequestHelper.fetchData(
            {
                service.getTransRecordsByType(
                    dataType = "AddLiquidity|RemoveLiquidity",
                    account = wallet.address,
                    start = 0,
                    limit = 10
                )
            },
            1
        )

        if (transRecords != null) {
            return LiquidityLoadState.SuccessState(
                transRecords.data.map { data ->
                    val allocTr = transViewConverter.createItem(data, wallet.address) as AddRemoveLiquidityViewItem
                    // 目前只显示添加减少两者情况，如有其他指令，则需要补充
                    when(data) {
                        is TransRecord.AddLiquidityRecord -> {
                            // Unknown tokens leave out their symbol and icon; an unparsable amount
                            // leaves out the number, and the number is followed directly by the
                            // symbol with no space.
                            val token1 = updateInfoGetter.getToken(data.token.id_a)
                            val token2 = updateInfoGetter.getToken(data.token.id_b)
                            val valueDesc =
                                getStringById(R.string.pattern_add_token_a_and_b).format(
                                    "${data.amount.amount_a.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token1?.symbol ?: ""}",
                                    "${data.amount.amount_b.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token2?.symbol ?: ""}"
                                )
                            AddRemoveRecordWithIcon(
                                transViewItem = allocTr,
                                iconA = token1?.icon.orEmpty(),
                                iconB = token2?.icon.orEmpty(),
                                valueDesc = valueDesc,
                                statusColor = if (data.success) R.color.text_gray else R.color.text_dark_red
                            )
                        }
                        is TransRecord.RemoveLiquidityRecord -> {
                            val token1 = updateInfoGetter.getToken(data.token.id_a)
                            val token2 = updateInfoGetter.getToken(data.token.id_b)
                            val valueDesc =
                                getStringById(R.string.pattern_remove_token_a_and_b).format(
                                    "${data.amount.amount_a.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token1?.symbol ?: ""}",
                                    "${data.amount.amount_b.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token2?.symbol ?: ""}"
                                )
                            AddRemoveRecordWithIcon(
                                transViewItem = allocTr,
                                iconA = token1?.icon.orEmpty(),
                                iconB = token2?.icon.orEmpty(),
                                valueDesc = valueDesc,
                                statusColor = if (data.success) R.color.text_gray else R.color.text_dark_red
                            )
                        }
                        else -> {
                            // Record types other than add and remove get the none text and empty
                            // icons.
                            val valueDesc = getStringById(R.string.text_none)
                            AddRemoveRecordWithIcon(
                                transViewItem = allocTr,
                                iconA = "",
                                iconB = "",
                                valueDesc = valueDesc,
                                statusColor = if (data.success) R.color.text_gray else R.color.text_dark_red
                            )
                        }
                    }
                }
            )
        } else {
            return LiquidityLoadState.ErrorState(
                ServerResponseException()
            )
        }
    }

    private fun getStringById(resId: Int): String {
        return appContext.getString(resId)
    }
}

// The names this view model calls, for the members that hold them under other names.
private val AssetRepository.assetL2Flow get() = getAssetL2Flow()

/**
 * Reads pair prices with the refresh flag set to false.
 */
private fun AppQueries.fetchPairsDefault() = getPairPrices(false)

/**
 * Delegates to the two-argument formatPercentage that takes the value first.
 */
private fun Double.formatPercentage(decimal: Int) = formatPercentage(this, decimal)

/**
 * Exposes the isValid() call as a property for the wallet check in loadRecords.
 */
private val WalletInfo.isValid get() = isValid()

private suspend fun TxRecordApi.getTransRecordsByType(dataType: String, account: String, start: Int, limit: Int) =
    getTransRecordsByType(dataType, account, start, limit)

private fun AddRemoveRecordWithIcon(transViewItem: AddRemoveLiquidityViewItem, iconA: String, iconB: String, valueDesc: String, statusColor: Int) =
    app.hilt.lp.AddRemoveRecordWithIcon(transViewItem, iconA, iconB, valueDesc, statusColor)
