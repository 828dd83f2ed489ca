/*
 * Keeps the remove-liquidity screen's state and keeps the percentage, the two token amounts and
 * the LP amount to burn consistent. loadPair and refresh run load on IO. load gathers everything
 * into a RemoveLPInputComponent and passes it to apply on the main thread. apply fills the labels
 * and derives the amounts again from the current percentage. A new percentage sets both amounts;
 * an edited amount, seen by the forever observers, sets the percentage and the other amount, and
 * the deriving flag stops these writes from feeding back. Every change ends in update, which picks
 * the button text, its error message and, when all inputs hold, the data to submit.
 */
package org.meltanor.wallet.transaction.liquidity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.api.WalletApi
import app.feed.RequestHelper
import app.liquidity.remove.RemoveBtnData
import app.liquidity.remove.RemoveLPInputComponent
import app.liquidity.remove.RemoveLiquidityDataRes
import app.liquidity.remove.RemoveLiquidityToastTask
import app.service.AppQueries
import app.trans.view.ClockTicker
import app.locale.MeltaNorOperations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import app.home.list.roundDecimal
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Removing liquidity from one pair. Token A is the pair's id_a side and token B its id_b side, so
 * amount_a and amount_b of the pair price are their reserves. A percentage of the LP balance gives
 * the LP amount to burn, and each token amount is its reserve times that amount over the total
 * supply; an edited amount gives the percentage back.
 */
class RemoveLiquidityViewModel(
    @JvmField val context: Context,
    val walletManager: WalletService,
    val infoGetter: AppQueries,
    val meltaNorOperations: MeltaNorOperations,
    val walletService: WalletApi,
    val dataUpdateTrigger: ClockTicker
) : ViewModel() {
    /** Submit and load in progress: the fragment shows its progress dialog while true. */
    @JvmField val loadingData = MainLiveData<Boolean>()
    /**
     * Same object as loadingData, exposed under two more names.
     */
    @JvmField val loading = loadingData
    val refreshState: LiveData<Boolean> = loadingData
    /** Pull-to-refresh: false ends the refresh animation. */
    private val refreshingData = MutableLiveData<Boolean>()
    /**
     * Kept apart from loadingData so a pull-to-refresh drives only its own animation; load clears
     * both at the end.
     */
    val loadingState: LiveData<Boolean> = refreshingData

    private val stateData = MutableLiveData<RemoveLPInputComponent>()
    private val tokenAData = MutableLiveData<Token?>()
    private val tokenBData = MutableLiveData<Token?>()
    val tokenA: LiveData<Token?> = tokenAData
    val tokenB: LiveData<Token?> = tokenBData
    private val lpBalanceData = MutableLiveData<String>()
    val lpBalance: LiveData<String> = lpBalanceData
    private val availableAData = MutableLiveData<String>()
    private val availableBData = MutableLiveData<String>()
    val availableAmountA: LiveData<String> = availableAData
    val availableAmountB: LiveData<String> = availableBData
    private val priceAToBData = MutableLiveData<String>()
    private val priceBToAData = MutableLiveData<String>()
    val priceAToB: LiveData<String> = priceAToBData
    val priceBToA: LiveData<String> = priceBToAData
    private val destroyLpData = MutableLiveData<String>()
    val destroyLpAmount: LiveData<String> = destroyLpData
    private val percentageData = MutableLiveData<BigDecimal>()
    val percentage: LiveData<BigDecimal> = percentageData
    /**
     * Written both by the derivations here and by the input fields; the observers tell the two
     * apart through deriving.
     */
    @JvmField val amountA = MutableLiveData<BigDecimal>()
    @JvmField val amountB = MutableLiveData<BigDecimal>()
    private val removeBtnDataSource = MutableLiveData<RemoveBtnData>()
    val removeBtnData: LiveData<RemoveBtnData> = removeBtnDataSource
    /** The hash of a submitted removal; blank after the success popup closes. */
    @JvmField val resultText = MainLiveData<String>()
    val message: LiveData<String> = resultText

    /**
     * Set by loadPair and reused by refresh; null means no pair has been loaded yet.
     */
    private var pairId: Int? = null
    /**
     * Wallet address from the last load; when it is null or blank, update disables the remove
     * button.
     */
    private var address: String? = null
    // Set while one amount is derived from another, so the derived write does not derive again.
    private var deriving = false
    /**
     * Added in init and removed in onCleared, because observeForever has no lifecycle that would
     * end them.
     */
    private val amountAObserver = Observer<BigDecimal> { onAmountChanged(it, true) }
    private val amountBObserver = Observer<BigDecimal> { onAmountChanged(it, false) }

    init {
        amountA.observeForever(amountAObserver)
        amountB.observeForever(amountBObserver)
    }

    override fun onCleared() {
        amountA.removeObserver(amountAObserver)
        amountB.removeObserver(amountBObserver)
    }

    fun loadPair(pairId: Int) {
        this.pairId = pairId
        // MainLiveData posts when set off the main thread, so this write works from any thread.
        loadingData.value = true
        viewModelScope.launch(Dispatchers.IO) { load(pairId) }
    }

    fun refresh() {
        val id = pairId
        // No pair yet, so the refresh animation stops at once.
        if (id == null) {
            refreshingData.value = false
            return
        }
        // A plain MutableLiveData set directly, so refresh must be called on the main thread.
        refreshingData.value = true
        viewModelScope.launch(Dispatchers.IO) { load(id) }
    }

    /**
     * Loads pair, tokens, prices, quote, fee and LP balance. A missing part shows
     * "network_error: <code>" with the codes of the add screen, and leaves the state invalid.
     */
    private suspend fun load(pairId: Int) {
        val wallet = walletManager.walletFlow().first()
        address = wallet?.address
        val pair = infoGetter.getTokenPair(pairId)
        val tokenA = pair?.let { infoGetter.getToken(it.id_a) }
        val tokenB = pair?.let { infoGetter.getToken(it.id_b) }
        val pairPrice = infoGetter.getPairPrice(pairId)
        val quotes = if (pair != null) infoGetter.getQuoteFor(pair.id_a, pair.id_b) else null
        val fee = if (!wallet?.address.isNullOrBlank()) RequestHelper.fetchData({ walletService.getTransFee(wallet!!.address) }, 1) else null
        // Fee and LP balance are read only when there is an address. A pair missing from the
        // account's balances, or an amount that cannot be parsed, counts as zero LP.
        val lpBalance = if (!wallet?.address.isNullOrBlank()) infoGetter.getAccountBalances(wallet!!.address, true)
            ?.balances?.pairs?.find { it.id == pairId }?.amount?.toBigDecimalOrNull() ?: BigDecimal.ZERO else null
        // The first failing check wins in this order; e.g. with no address the code is 901031 even
        // if the pair is missing too.
        val error = when {
            wallet?.address.isNullOrBlank() -> 901031
            pair == null || tokenA == null || tokenB == null -> 901001
            pairPrice == null -> 901012
            quotes == null -> 901013
            fee == null -> 901021
            else -> null
        }
        // Built even when parts are missing, so apply still shows what did load; its valid flag
        // gates the button in update.
        val state = RemoveLPInputComponent(
            lpBalance, tokenA, tokenB, tokenA?.let { infoGetter.getTokenPrice(it.id) },
            tokenB?.let { infoGetter.getTokenPrice(it.id) }, pair, pairPrice, quotes,
            fee?.remove_liquidity?.toBigDecimalOrNull()
        )
        // Back on Main for the toast and the LiveData writes; both loading flags are cleared
        // whether the load failed or not.
        viewModelScope.launch(Dispatchers.Main) {
            if (error != null) toast(getString(R.string.network_error) + ": " + error)
            apply(state)
            loadingData.value = false
            refreshingData.value = false
        }
    }

    private fun apply(state: RemoveLPInputComponent) {
        stateData.value = state
        tokenAData.value = state.tokenA
        tokenBData.value = state.tokenB
        val none = getString(R.string.text_none)
        // LP balance to 6 places plus the pair symbol, or the none text while the balance is
        // unknown.
        lpBalanceData.value = state.lpBalanceDeci?.let { lp ->
            lp.roundDecimal(6).toPlainString() + (state.pair?.symbol?.let { " $it" } ?: "")
        } ?: none
        val available = getString(R.string.available_balance) + ": "
        // A share of 1 gives the whole position, i.e. what removing all the LP would return of
        // each token. amountFor is null without the token, so the symbol is read only when it
        // exists.
        availableAData.value = available + (amountFor(state, BigDecimal.ONE, true)?.let {
            it.roundDecimal(6).toPlainString() + state.tokenA!!.symbol } ?: none)
        availableBData.value = available + (amountFor(state, BigDecimal.ONE, false)?.let {
            it.roundDecimal(6).toPlainString() + state.tokenB!!.symbol } ?: none)
        val rateB = rateForTokenB(state)
        priceAToBData.value = if (rateB == null) none else
            "1" + state.tokenA!!.symbol + "=" + rateB.roundDecimal(6).toPlainString() + state.tokenB!!.symbol
        // Inverted only when the rate is non-zero; e.g. 2 B per A gives 0.5 A per B.
        priceBToAData.value = if (rateB == null || rateB.signum() == 0) none else
            "1" + state.tokenB!!.symbol + "=" + BigDecimal.ONE.divide(rateB, 18, RoundingMode.DOWN)
                .roundDecimal(6).toPlainString() + state.tokenA!!.symbol
        // Derives the amounts again from the kept percentage, so a refresh keeps the user's share;
        // the share is 0 before the first choice.
        onPercentageChanged(percentageData.value ?: BigDecimal.ZERO)
    }

    fun setPercent(percent: BigDecimal) = onPercentageChanged(percent)

    /** Sets both amounts from a share (0..1) of the LP balance. */
    fun onPercentageChanged(percent: BigDecimal) {
        percentageData.value = percent
        // With no state loaded an empty component is used, so both amounts become zero.
        val state = stateData.value ?: RemoveLPInputComponent()
        // observeForever observers run synchronously inside setValue, so the flag is still set
        // when they check it and they skip these two writes.
        deriving = true
        amountA.value = amountFor(state, percent, true) ?: BigDecimal.ZERO
        amountB.value = amountFor(state, percent, false) ?: BigDecimal.ZERO
        deriving = false
        update(percent)
    }

    /** An edited amount of one token gives the share of the LP balance and the other amount. */
    private fun onAmountChanged(amount: BigDecimal?, isTokenA: Boolean) {
        // Ignored while deriving, on null, and before the first load.
        if (deriving || amount == null) return
        val state = stateData.value ?: return
        val full = amountFor(state, BigDecimal.ONE, isTokenA) ?: return
        // Share is the typed amount over the full amount; e.g. full 10 and typed 2.5 give 0.25,
        // while typed 12 gives 1.2, which update shows as insufficient balance.
        val percent = if (full.signum() == 0) BigDecimal.ZERO else amount.divide(full, 18, RoundingMode.DOWN)
        percentageData.value = percent
        deriving = true
        if (isTokenA) amountB.value = amountFor(state, percent, false) ?: BigDecimal.ZERO
        else amountA.value = amountFor(state, percent, true) ?: BigDecimal.ZERO
        deriving = false
        update(percent)
    }

    /** reserve × (LP balance × percent) / total supply, cut to the token's decimals. */
    private fun amountFor(state: RemoveLPInputComponent, percent: BigDecimal, isTokenA: Boolean): BigDecimal? {
        val lp = lpAmount(state, percent) ?: return null
        val supply = state.pairPrice?.totalSupply?.toBigDecimalOrNull()
        val token = (if (isTokenA) state.tokenA else state.tokenB) ?: return null
        val reserve = (if (isTokenA) state.pairPrice?.amount_a else state.pairPrice?.amount_b)?.toBigDecimalOrNull()
        if (supply == null || reserve == null || supply.signum() == 0) return null
        // E.g. reserve 1000, LP 5 (balance 20 × 0.25) and supply 100 give 50, cut down to the
        // token's decimals; a zero or missing supply gives null.
        return reserve.multiply(lp).divide(supply, token.decimals, RoundingMode.DOWN)
    }

    private fun lpAmount(state: RemoveLPInputComponent, percent: BigDecimal): BigDecimal? {
        // Needs the pair's decimals; the LP amount is cut down, never rounded up, to that scale.
        val decimals = state.pair?.decimals?.toIntOrNull() ?: return null
        return state.lpBalanceDeci?.multiply(percent)?.setScale(decimals, RoundingMode.DOWN)
    }

    /** Units of token B per token A from the quote, as on the add screen. */
    private fun rateForTokenB(state: RemoveLPInputComponent): BigDecimal? {
        val quotes = state.quotesItem ?: return null
        val rate = quotes.rate.toBigDecimalOrNull()
        if (rate == null || rate.signum() == 0) return null
        // When anchored equals token A's id the rate is inverted, and when it equals token B's id
        // it is used as is; e.g. rate 4 anchored on A gives 0.25 B per A. Any other id gives null.
        return when (quotes.anchored) {
            state.tokenA?.id -> BigDecimal.ONE.divide(rate, 18, RoundingMode.DOWN)
            state.tokenB?.id -> rate
            else -> null
        }
    }

    private fun update(percent: BigDecimal) {
        val state = stateData.value ?: RemoveLPInputComponent()
        // Burn amount shown to 6 places, or the none text.
        destroyLpData.value = lpAmount(state, percent)?.roundDecimal(6)?.toPlainString() ?: getString(R.string.text_none)
        val remove = getString(R.string.remove)
        val a = amountA.value
        val b = amountB.value
        // The first match wins: invalid state, no address, a missing amount, then a share above 1.
        // Only the last branch carries submit data, built from the fields that valid and the
        // checks above require.
        removeBtnDataSource.value = when {
            !state.valid -> RemoveBtnData(remove, getString(R.string.please_input_right_transfer_data), null)
            address.isNullOrBlank() -> RemoveBtnData(remove, getString(R.string.wallet_data_error), null)
            a == null || b == null -> RemoveBtnData(remove, getString(R.string.please_input_right_transfer_data), null)
            percent > BigDecimal.ONE -> RemoveBtnData(getString(R.string.insufficient_balance), getString(R.string.insufficient_balance), null)
            else -> RemoveBtnData(remove, null, RemoveLiquidityDataRes(state.tokenA!!, state.tokenB!!,
                state.tokenPriceA!!, state.tokenPriceB!!, state.pair!!, address!!, state.fee!!, state.pairPrice!!))
        }
    }

    fun toast(message: String) {
        // RemoveLiquidityToastTask is cast to a suspending block and launched on Main with this
        // model and the message.
        viewModelScope.launch(Dispatchers.Main, block = RemoveLiquidityToastTask(this, message, null) as suspend CoroutineScope.() -> Unit)
    }

    fun getString(resId: Int): String = context.getString(resId)

    fun getStringFrom(resId: Int) = getString(resId)
}
