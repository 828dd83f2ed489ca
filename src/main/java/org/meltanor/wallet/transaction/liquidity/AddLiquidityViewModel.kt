/*
 * Collects the inputs of an add-liquidity form into one shared AddInputComponent state and derives
 * display texts, counterpart amounts, a pool-share summary and the supply button state from it.
 * Values set on the input LiveData fields reach observer classes registered on mediatorState. Each
 * observer copies currentState with one field replaced, stores it under stateLock and emits the
 * copy. Transformations.map and further MediatorLiveData instances turn each emission into balance
 * and rate strings. The amountAValue and amountBValue fields are converted into the other token's
 * amount through rateForTokenA and rateForTokenB. The companion validate builds the SupplyBtnData
 * that either blocks supplying or carries an AddLiquidityDataRes.
 */
package org.meltanor.wallet.transaction.liquidity

import android.content.Context
import android.widget.Toast
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.api.WalletApi
import app.asset.AssetRepository
import app.locale.MeltaNorOperations
import app.liquidity.remove.AddInputComponent
import app.liquidity.remove.AddLiquidityDataRes
import app.liquidity.remove.SupplyBtnData
import app.liquidity.remove.UpdateToken
import app.trans.view.ClockTicker
import app.service.AppQueries
import app.home.list.roundEffectiveDecimal
import app.home.list.toPercentageString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPair
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.TimeUnit

/**
 * context backs getString and toast, and walletManager supplies the wallet address that validate
 * checks.
 */
class AddLiquidityViewModel(
    val context: Context,
    val walletManager: WalletService,
    val updateInfoGetter: AppQueries,
    val assetManager: AssetRepository,
    val meltanorWallet: MeltaNorOperations,
    val service: WalletApi,
    val dataUpdateTrigger: ClockTicker
) : ViewModel() {
    /**
     * Read-only aliases that return the constructor's updateInfoGetter and service unchanged.
     */
    val infoGetter get() = updateInfoGetter
    val walletService get() = service
    @JvmField val loadingData = MainLiveData<Boolean>()
    /**
     * Same object as loadingData, so a value set through either name is seen through both.
     */
    @JvmField val loading = loadingData
    /**
     * Only reload writes this in this file, setting it to false when no token A is held.
     */
    private val errorData = MutableLiveData<Boolean>()
    val error: LiveData<Boolean> = errorData
    @JvmField val tokenAData = MainLiveData<Token>()
    @JvmField val tokenBData = MainLiveData<Token>()
    @JvmField val pairData = MainLiveData<TokenPair>()
    @JvmField val priceData = MainLiveData<PairPrice>()
    @JvmField val quotesData = MainLiveData<QuotesItem>()
    @JvmField val amountAInput = MainLiveData<BigDecimal>()
    @JvmField val amountBInput = MainLiveData<BigDecimal>()
    @JvmField val lpAmountInput = MainLiveData<BigDecimal>()
    @JvmField val slippageInput = MainLiveData<BigDecimal>()
    @JvmField val priceInput = MainLiveData<BigDecimal>()
    /**
     * Each source updates one field of currentState: priceInput goes to fee, amountAInput to
     * balanceADeci, amountBInput to balanceBDeci, lpAmountInput to tokenAPrice and slippageInput
     * to tokenBPrice. The token, pair, price and quote sources fill the fields of the same name.
     * addSource only subscribes while this mediator has active observers, which it cannot have
     * during construction. So these observers first run after currentState and stateLock below are
     * initialized.
     */
    @JvmField val mediatorState: LiveData<AddInputComponent> = MediatorLiveData<AddInputComponent>().apply {
        addSource(tokenAData, TokenSelectObserver(true, this, this@AddLiquidityViewModel))
        addSource(tokenBData, TokenSelectObserver(false, this, this@AddLiquidityViewModel))
        addSource(pairData, PairObserver(this, this@AddLiquidityViewModel))
        addSource(priceData, PriceUpdateObserver(this, this@AddLiquidityViewModel))
        addSource(quotesData, QuotesObserver(this, this@AddLiquidityViewModel))
        addSource(amountAInput, AmountUpdater(5, this, this@AddLiquidityViewModel))
        addSource(amountBInput, AmountUpdater(6, this, this@AddLiquidityViewModel))
        addSource(lpAmountInput, AmountUpdater(7, this, this@AddLiquidityViewModel))
        addSource(slippageInput, AmountUpdater(8, this, this@AddLiquidityViewModel))
        addSource(priceInput, AmountUpdater(0, this, this@AddLiquidityViewModel))
    }
    // Latest combined input state, replaced under stateLock
    private var currentState: AddInputComponent =
        AddInputComponent()
    /**
     * Every observer that replaces currentState waits at most one second for this lock with
     * tryLock before falling back.
     */
    private val stateLock = ReentrantLock()
    /**
     * Kind 4 gives "1 tokenA = x tokenB". It uses the quote rate as-is when the quote is anchored
     * on token B and inverts it for any other anchor.
     */
    val rateText: LiveData<String> =
            Transformations.map(mediatorState, DisplayTextMapper(4, this))
    /**
     * Transformations.map emits on every state change, so these re-emit even when the token itself
     * did not change.
     */
    val tokenA: LiveData<Token?> =
            Transformations.map(mediatorState, TokenMapper.tokenAGetter)
    val tokenB: LiveData<Token?> =
            Transformations.map(mediatorState, TokenMapper.tokenBGetter)
    /**
     * Show the balance with its token symbol, or the "none" text when the token or its balance is
     * missing.
     */
    val balanceAText: LiveData<String> = Transformations.map(mediatorState, DisplayTextMapper(0, this))
    val balanceBText: LiveData<String> = Transformations.map(mediatorState, DisplayTextMapper(1, this))
    /**
     * reverseRateText is "1 tokenA = rateForTokenB tokenB" and forwardRateText is "1 tokenB =
     * rateForTokenA tokenA". Either falls back to "none" when the rate cannot be derived.
     */
    val reverseRateText: LiveData<String> =
            Transformations.map(mediatorState, DisplayTextMapper(2, this))
    val forwardRateText: LiveData<String> =
            Transformations.map(mediatorState, DisplayTextMapper(3, this))
    /**
     * Raw amounts typed for each side; each drives the other side's derived amount and the
     * derivedAmounts pair.
     */
    @JvmField val amountAValue = MainLiveData<BigDecimal>()
    @JvmField val amountBValue = MainLiveData<BigDecimal>()
    /**
     * A token B amount becomes a token A amount, truncated to token A's decimals. derivedAmountB
     * below does the reverse from amountAValue.
     */
    val derivedAmountA: LiveData<BigDecimal> = MediatorLiveData<BigDecimal>().apply {
        addSource(amountBValue, AmountUpdater(1, this, this@AddLiquidityViewModel))
    }
    val derivedAmountB: LiveData<BigDecimal> = MediatorLiveData<BigDecimal>().apply {
        addSource(amountAValue, AmountUpdater(2, this, this@AddLiquidityViewModel))
    }
    /**
     * Always ordered (token A amount, token B amount) whichever side changed last, and left
     * unscaled.
     */
    private val derivedAmounts: LiveData<Pair<BigDecimal, BigDecimal>> = MediatorLiveData<Pair<BigDecimal, BigDecimal>>().apply {
        addSource(amountAValue, AmountUpdater(3, this, this@AddLiquidityViewModel))
        addSource(amountBValue, AmountUpdater(4, this, this@AddLiquidityViewModel))
    }
    /**
     * Pool-share text from formatShare, recomputed when either the state or the amount pair
     * changes.
     */
    val summaryText: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(mediatorState, AmountObserver(0, this, this@AddLiquidityViewModel))
        addSource(derivedAmounts, PriceObserver(0, this, this@AddLiquidityViewModel))
    }
    @JvmField val summaryData = MainLiveData<String>()
    val summary: LiveData<String> = summaryData
    /**
     * Supply button state from validate, recomputed on the same two triggers as summaryText.
     */
    val validation: LiveData<SupplyBtnData> = MediatorLiveData<SupplyBtnData>().apply {
        addSource(mediatorState, AmountObserver(1, this, this@AddLiquidityViewModel))
        addSource(derivedAmounts, PriceObserver(1, this, this@AddLiquidityViewModel))
    }

    /**
     * Reloads with the current token ids and isReload = true. Without a token A, it only sets
     * errorData to false.
     */
    suspend fun reload() {
        tokenAData.value?.let { tokenA ->
            launchLoad(tokenA.id, tokenBData.value?.id, true)
        } ?: run {
            errorData.value = false
        }
    }

    /**
     * Starts UpdateToken on the IO dispatcher in viewModelScope and returns without waiting for it
     * to finish.
     */
    suspend fun launchLoad(tokenA: Int, tokenB: Int?, isReload: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            UpdateToken(this@AddLiquidityViewModel, tokenA, tokenB, isReload)()
        }
    }

    /**
     * Posting to Main lets callers on any thread, such as the IO coroutine from launchLoad, show a
     * toast.
     */
    fun toast(s: String) {
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * kind must match the mediator it is registered on: 0 and 5–8 for mediatorState, 1 and 2 for
     * the single-amount mediators, 3 and 4 for derivedAmounts. Any other kind throws
     * NullPointerException.
     */
    class AmountUpdater(
        val kind: Int,
        val mediator: MediatorLiveData<*>,
        val model: AddLiquidityViewModel
    ) :
        Observer<BigDecimal?> {
        override fun onChanged(newValue: BigDecimal?) {
            when(kind) {
                0 -> {
                    val value = newValue
                    val state = mediator as MediatorLiveData<AddInputComponent>
                    // If the lock is taken within one second, the changed copy is stored and
                    // emitted. On timeout, an unchanged copy of currentState is emitted and the
                    // new value is not stored.
                    val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                        model.currentState.copy(fee = value).also {
                            model.currentState = it
                            model.stateLock.unlock()
                        }
                    } else {
                        model.currentState.copy()
                    }
                    // LiveData.setValue must be called on the main thread, where MediatorLiveData
                    // delivers source changes.
                    state.value = (newState)
                }
                1 -> {
                    // The as-cast throws if the source emits null.
                    val value = newValue as BigDecimal
                    // Zero maps straight to zero without needing a complete state or a rate.
                    if (value.compareTo(BigDecimal.ZERO) == 0) {
                        (mediator as MediatorLiveData<BigDecimal>).value = (BigDecimal.ZERO)
                    } else {
                        val mediatorState = model.mediatorState.value
                        // With an incomplete state nothing is emitted. A null rate turns the
                        // result into zero.
                        if (mediatorState?.isComplete == true) {
                            // Example: token B amount 10, rateForTokenA 0.5 and token A with 6
                            // decimals gives 5.000000. With 2 decimals, 3.337 would truncate to
                            // 3.33.
                            val rate = model.rateForTokenA(mediatorState.tokenA, mediatorState.tokenB, mediatorState.quotesItem)
                            (mediator as MediatorLiveData<BigDecimal>).value = (value.multiply(rate
                                ?: BigDecimal.ZERO).setScale(mediatorState.tokenA!!.decimals, RoundingMode.DOWN))
                        }
                    }
                }
                2 -> {
                    val value = newValue as BigDecimal
                    if (value.compareTo(BigDecimal.ZERO) == 0) {
                        (mediator as MediatorLiveData<BigDecimal>).value = (BigDecimal.ZERO)
                    } else {
                        val mediatorState = model.mediatorState.value
                        if (mediatorState?.isComplete == true) {
                            // Same as kind 1 in the other direction, truncated to token B's
                            // decimals.
                            val rate = model.rateForTokenB(mediatorState.tokenA, mediatorState.tokenB, mediatorState.quotesItem)
                            (mediator as MediatorLiveData<BigDecimal>).value = (value.multiply(rate
                                ?: BigDecimal.ZERO).setScale(mediatorState.tokenB!!.decimals, RoundingMode.DOWN))
                        }
                    }
                }
                // Token A changed: emits (A, A × rateForTokenB). For example, A = 4 with rate 2.5
                // gives (4, 10.0).
                3 -> {
                    val value = newValue as BigDecimal
                    val mediatorState = model.mediatorState.value
                    if (mediatorState?.isComplete == true) {
                        val rate = model.rateForTokenB(mediatorState.tokenA, mediatorState.tokenB, mediatorState.quotesItem)
                        (mediator as MediatorLiveData<Pair<BigDecimal, BigDecimal>>).value = (Pair(value, value.multiply(rate ?: BigDecimal.ZERO)))
                    }
                }
                // Token B changed: emits (B × rateForTokenA, B), so the pair stays in token A,
                // token B order.
                4 -> {
                    val value = newValue as BigDecimal
                    val mediatorState = model.mediatorState.value
                    if (mediatorState?.isComplete == true) {
                        val rate = model.rateForTokenA(mediatorState.tokenA, mediatorState.tokenB, mediatorState.quotesItem)
                        (mediator as MediatorLiveData<Pair<BigDecimal, BigDecimal>>).value = (Pair(value.multiply(rate ?: BigDecimal.ZERO), value))
                    }
                }
                5 -> {
                    val value = newValue
                    val state = mediator as MediatorLiveData<AddInputComponent>
                    val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                        model.currentState.copy(balanceADeci = value).also {
                            model.currentState = it
                            model.stateLock.unlock()
                        }
                    } else {
                        model.currentState.copy()
                    }
                    state.value = (newState)
                }
                6 -> {
                    val value = newValue
                    val state = mediator as MediatorLiveData<AddInputComponent>
                    val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                        model.currentState.copy(balanceBDeci = value).also {
                            model.currentState = it
                            model.stateLock.unlock()
                        }
                    } else {
                        model.currentState.copy()
                    }
                    state.value = (newState)
                }
                // Values from lpAmountInput are stored as tokenAPrice, which validate passes into
                // AddLiquidityDataRes.
                7 -> {
                    val value = newValue
                    val state = mediator as MediatorLiveData<AddInputComponent>
                    val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                        model.currentState.copy(tokenAPrice = value).also {
                            model.currentState = it
                            model.stateLock.unlock()
                        }
                    } else {
                        model.currentState.copy()
                    }
                    state.value = (newState)
                }
                // Values from slippageInput are stored as tokenBPrice, the last argument of
                // AddLiquidityDataRes.
                8 -> {
                    val value = newValue
                    val state = mediator as MediatorLiveData<AddInputComponent>
                    val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                        model.currentState.copy(tokenBPrice = value).also {
                            model.currentState = it
                            model.stateLock.unlock()
                        }
                    } else {
                        model.currentState.copy()
                    }
                    state.value = (newState)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * One class serves both token slots. isTokenA picks which field of the state a new selection
     * replaces, and null clears it.
     */
    class TokenSelectObserver(
        val isTokenA: Boolean,
        val mediator: MediatorLiveData<AddInputComponent>,
        val model: AddLiquidityViewModel
    ) :
        Observer<Token?> {
        override fun onChanged(newValue: Token?) {
            val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                (if (isTokenA) model.currentState.copy(tokenA = newValue)
                else model.currentState.copy(tokenB = newValue)).also {
                    model.currentState = it
                    model.stateLock.unlock()
                }
            } else {
                model.currentState.copy()
            }
            mediator.value = (newState)
        }
    }

    /**
     * Stores the selected pair, which formatShare and validate need, using the same
     * lock-and-fallback rule.
     */
    class PairObserver(val mediator: MediatorLiveData<AddInputComponent>, val model: AddLiquidityViewModel) : Observer<TokenPair?> {
        override fun onChanged(newValue: TokenPair?) {
            val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                (model.currentState.copy(pair = newValue)).also {
                    model.currentState = it
                    model.stateLock.unlock()
                }
            } else {
                model.currentState.copy()
            }
            mediator.value = (newState)
        }
    }

    /**
     * Stores the pool price whose totalSupply and amount_a or amount_b formatShare reads.
     */
    class PriceUpdateObserver(val mediator: MediatorLiveData<AddInputComponent>, val model: AddLiquidityViewModel) : Observer<PairPrice?> {
        override fun onChanged(newValue: PairPrice?) {
            val newState = if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                (model.currentState.copy(pairPrice = newValue)).also {
                    model.currentState = it
                    model.stateLock.unlock()
                }
            } else {
                model.currentState.copy()
            }
            mediator.value = (newState)
        }
    }

    /**
     * kind 0 updates summaryText and kind 1 updates validation. A null pair throws at the non-null
     * assertion.
     */
    class PriceObserver(val kind: Int, val mediator: MediatorLiveData<*>, val model: AddLiquidityViewModel) :
        Observer<Pair<BigDecimal, BigDecimal>?> {
        override fun onChanged(newValue: Pair<BigDecimal, BigDecimal>?) {
            val newAmounts = newValue
            when (kind) {
                0 -> {
                    // Token and pair come from currentState while pairPrice comes from
                    // mediatorState's last emitted value. After a lock timeout, these two can
                    // differ.
                    val data = model.currentState
                    val tokenA = data.tokenA
                    val pair = data.pair
                    if (pair != null && tokenA != null) {
                        // Decides whether the first amount of the pair is compared against the
                        // pool's amount_a or amount_b.
                        val isTokenAInputPairA = tokenA.id == pair.id_a
                        (mediator as MediatorLiveData<String>).value = (model.formatShare(isTokenAInputPairA, model.mediatorState.value?.pairPrice, newAmounts!!.first))
                    }
                }
                1 -> {
                    (mediator as MediatorLiveData<SupplyBtnData>).value = (validate(model, model.mediatorState.value, newAmounts!!.first, newAmounts.second))
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Counterpart of PriceObserver fired by state changes. It takes the amounts from
     * derivedAmounts' current value, which is null until an amount has been converted.
     */
    class AmountObserver(val kind: Int, val mediator: MediatorLiveData<*>, val model: AddLiquidityViewModel) : Observer<AddInputComponent?> {
        override fun onChanged(newValue: AddInputComponent?) {
            when (kind) {
                0 -> {
                    val data = newValue!!
                    val tokenA = data.tokenA
                    val pair = data.pair
                    if (pair != null && tokenA != null) {
                        val isTokenAInputPairA = tokenA.id == pair.id_a
                        (mediator as MediatorLiveData<String>).value = (model.formatShare(isTokenAInputPairA, data.pairPrice, model.derivedAmounts.value?.first))
                    }
                }
                // Despite its name, rateText is the whole input state passed on to validate.
                1 -> {
                    val rateText = newValue
                    val amountPair = model.derivedAmounts.value
                    (mediator as MediatorLiveData<SupplyBtnData>).value = (validate(model, rateText, amountPair?.first, amountPair?.second))
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The private constructor leaves the two shared instances as the only ones: kind 0 reads
     * tokenA, any other kind reads tokenB.
     */
    class TokenMapper private constructor(val kind: Int) :
        Function<AddInputComponent, Token?> {
        override fun apply(data: AddInputComponent): Token? {
            return if (kind == 0) data.tokenA else data.tokenB
        }

        companion object {
            val tokenAGetter = TokenMapper(0)
            val tokenBGetter = TokenMapper(1)
        }
    }

    /**
     * kind 0 and 1 give balance texts, 2 and 3 give rate texts from rateForTokenB and
     * rateForTokenA, and 4 gives the quote text. Any other kind throws NullPointerException.
     */
    class DisplayTextMapper(private
                            val kind: Int, private val model: AddLiquidityViewModel
    ) :
        Function<AddInputComponent, String> {
        override fun apply(data: AddInputComponent): String {
            when (kind) {
                0 -> {
                    val input=data.tokenA
                    val balance=data.balanceADeci
                    if(input!=null&&balance!=null){
                        // The symbol follows the number with no space, e.g. "Available balance:
                        // 12.5ABC".
                        return model.getString(R.string.available_balance) + ": " + balance.roundEffective(6)
                            .toPlainString() + input.symbol
                    }else{
                        return  model.getString(R.string.available_balance) + ": " + model.getString(R.string.text_none)
                    }
                }
                1 -> {
                    val input=data.tokenB
                    val balance=data.balanceBDeci
                    if(input!=null&&balance!=null){
                        return model.getString(R.string.available_balance) + ": " + balance.roundEffective(6)
                            .toPlainString() + input.symbol
                    }else{
                        return  model.getString(R.string.available_balance) + ": " + model.getString(R.string.text_none)
                    }
                }
                3 -> {
                    val tokenA = data.tokenA
                    val tokenB = data.tokenB
                    val quotes = data.quotesItem
                    return if (tokenA == null || tokenB == null || quotes == null) {
                        model.getString(R.string.text_none)
                    } else {
                        // A rate of null, from a zero or unparsable quote or an anchor matching
                        // neither token, shows "none".
                        val rate = model.rateForTokenA(tokenA, tokenB, quotes)?.let {
                            "1" + tokenB.symbol + "=" + it.roundEffective(6).toPlainString() + tokenA.symbol
                        } ?: kotlin.run {
                            model.getString(R.string.text_none)
                        }
                        rate
                    }
                }
                2 -> {
                    val tokenA = data.tokenA
                    val tokenB = data.tokenB
                    val quotes = data.quotesItem
                    return if (tokenA == null || tokenB == null || quotes == null) {
                        model.getString(R.string.text_none)
                    } else {
                        val rate = model.rateForTokenB(tokenA, tokenB, quotes)?.let {
                            "1" + tokenA.symbol + "=" + it.roundEffective(6).toPlainString() + tokenB.symbol
                        } ?: kotlin.run {
                            model.getString(R.string.text_none)
                        }
                        rate
                    }
                }
                4 -> {
                    val quotes = data.quotesItem
                    val tokenA = data.tokenA
                    val tokenB = data.tokenB
                    return if (quotes == null || tokenA == null || tokenB == null) {
                        model.getString(R.string.text_none)
                    } else {
                        // Unlike kinds 2 and 3, a zero or unparsable rate here prints 0 rather
                        // than "none".
                        var rate = quotes.rate.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        // A zero or unparsable rate is shown as 0. If the quote is anchored on
                        // token B, its rate is shown directly; otherwise it is inverted at scale 18.
                        rate = if (rate.compareTo(BigDecimal.ZERO) == 0) {
                            BigDecimal.ZERO
                        } else if (quotes.anchored == tokenB.id) {
                            rate
                        } else {
                            // Example: rate 2.5 anchored on token A gives 1.000000000000000000 /
                            // 2.5 = 0.4 at scale 18.
                            BigDecimal.ONE.setScale(18, RoundingMode.DOWN)
                                .divide(rate, RoundingMode.DOWN)
                        }
                        "1" + tokenA.symbol + "=" + rate.roundEffective(6).toPlainString() + tokenB.symbol
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Stores the latest quote that the rate texts and the amount conversions read.
     */
    class QuotesObserver(val mediator: MediatorLiveData<AddInputComponent>, val model: AddLiquidityViewModel) : Observer<QuotesItem?> {
        override fun onChanged(newValue: QuotesItem?) {
            val quotesItem = newValue
            mediator.value = (if (model.stateLock.tryLock(1, TimeUnit.SECONDS)) {
                (model.currentState.copy(quotesItem = quotesItem)).also {
                    model.currentState = it
                    model.stateLock.unlock()
                }
            } else {
                model.currentState.copy()
            })
        }
    }

    /**
     * Estimates the pool tokens minted for a deposit and their share of the enlarged supply.
     * Example: totalSupply 1000, matching pool side 500 and amount 10 give liquidity 1000 × 10 /
     * 500 = 20. The new total is 1020 and the share is 20 / 1020 ≈ 0.0196, so the text is 20
     * followed by that share as a percentage in parentheses.
     */
    fun formatShare(
        inputAIdPairA: Boolean,
        pairPrice: PairPrice?,
        amountADeci: BigDecimal?
    ): String {
        if (pairPrice == null) return getString(R.string.text_none)
        if (amountADeci == null) return getString(R.string.text_none)
        val totalSLP = pairPrice.totalSupply.toBigDecimalOrNull()
        // inputAIdPairA picks the pool reserve on the same side as the amount passed in.
        val poolTokenPerUnderlying = (if (inputAIdPairA) pairPrice.amount_a else pairPrice.amount_b).toBigDecimalOrNull()
        val liquidity: BigDecimal? =
            if (totalSLP != null && poolTokenPerUnderlying != null && poolTokenPerUnderlying.compareTo(
                    BigDecimal.ZERO
                ) != 0
            ) {
                totalSLP.multiply(amountADeci)
                    .divide(poolTokenPerUnderlying, 18, RoundingMode.DOWN).stripTrailingZeros()
            } else null
        // An unparsable supply or reserve, a zero reserve or a zero result all show "none" without
        // a percentage.
        if (liquidity == null || liquidity.compareTo(BigDecimal.ZERO) == 0) return getString(R.string.text_none)
        val slp = pairPrice.totalSupply.toBigDecimalOrNull()
        val newTotalSLP = liquidity.add(slp ?: BigDecimal.ZERO)
        // liquidity is non-zero here, so the new total is zero only when it exactly cancels the
        // parsed supply.
        val result = if (newTotalSLP.compareTo(BigDecimal.ZERO) == 0) {
            getString(R.string.text_none) + "%"
        } else {
            val per = liquidity.divide(newTotalSLP, 18, RoundingMode.DOWN)
            // Shares below 0.0001, that is 0.01 percent, are shown as the fixed text "<0.01%".
            if (per < BigDecimal(0.0001.toString())) {
                "<0.01%"
            }else{
                per.roundEffective(4).toPlainString().toPercentageString(2)
            }
        }
        return liquidity.roundEffective(6).toPlainString() + "(" + result + ")"
    }


    /**
     * Price of one token B in token A. Example: rate 4 anchored on token A returns 4, while the
     * same rate anchored on token B returns 1 / 4 = 0.250000000000000000. It returns null for
     * missing inputs, a zero or unparsable rate, or an anchor matching neither token.
     */
    fun rateForTokenA(tokenA: Token?, tokenB: Token?, quotesItem: QuotesItem?): BigDecimal? {
        if (tokenA == null || tokenB == null || quotesItem == null) return null
        val rate = quotesItem.rate.toBigDecimalOrNull()
        val result = if (rate == null || rate.compareTo(BigDecimal.ZERO) == 0) null
        else when (quotesItem.anchored) {
            tokenA.id -> rate
            tokenB.id -> BigDecimal.ONE.setScale(18, RoundingMode.DOWN).divide(rate, RoundingMode.DOWN)
            else -> null
        }
        return result
    }

    /**
     * Inverse of rateForTokenA: the price of one token A in token B, with the same null cases.
     */
    fun rateForTokenB(tokenA: Token?, tokenB: Token?, quotesItem: QuotesItem?): BigDecimal? {
        if (tokenA == null || tokenB == null || quotesItem == null) return null
        val rate = quotesItem.rate.toBigDecimalOrNull()
        val result = if (rate == null || rate.compareTo(BigDecimal.ZERO) == 0) null
        else when (quotesItem.anchored) {
            tokenA.id -> BigDecimal.ONE.setScale(18, RoundingMode.DOWN)
                .divide(rate, RoundingMode.DOWN)
            tokenB.id -> rate
            else -> null
        }
        return result
    }

    /**
     * Same result as getString.
     */
    fun getStringFrom(strRes: Int) = getString(strRes)

    /**
     * Starts a normal, non-reload load for both token ids.
     */
    suspend fun updateToken(tokenA: Int, tokenB: Int) = launchLoad(tokenA, tokenB)

    fun getString(strRes: Int): String {
        return context.getString(strRes)
    }

    companion object {
        /**
         * The checks run in a fixed order: incomplete state, blank address, missing amount or balance,
         * then either amount above its balance. Only the last case carries AddLiquidityDataRes.
         * Its non-null assertions on tokenA, tokenB, pair, fee and pairPrice throw if isComplete
         * holds while any of them is null.
         */
        fun validate(
            model: AddLiquidityViewModel,
            rateText: AddInputComponent?,
            amountADeci: BigDecimal?,
            amountBDeci: BigDecimal?
        ): SupplyBtnData {
            // isComplete gates every other check, so an incomplete state never reaches the address
            // lookup.
            return if (rateText != null && rateText.isComplete) {
                // runBlocking makes the calling observer thread wait until the wallet address is
                // returned.
                val address = runBlocking { model.walletManager.walletFlow().first()?.address }
                if (address.isNullOrBlank()) {
                    SupplyBtnData(
                        model.getString(R.string.supply),
                        model.getString(R.string.wallet_data_error),
                        null
                    )
                } else if (amountADeci == null || amountBDeci == null || rateText.balanceADeci == null || rateText.balanceBDeci == null) {
                    SupplyBtnData(
                        model.getString(R.string.supply),
                        model.getString(R.string.please_input_right_transfer_data),
                        null
                    )
                } else if (amountADeci > rateText.balanceADeci || amountBDeci > rateText.balanceBDeci) {
                    // Both the button title and the message become the insufficient-balance text.
                    SupplyBtnData(
                        model.getString(R.string.insufficient_balance),
                        model.getString(R.string.insufficient_balance),
                        null
                    )
                } else SupplyBtnData(
                    model.getString(R.string.supply),
                    null,
                    AddLiquidityDataRes(
                        rateText.tokenA!!,
                        rateText.tokenB!!,
                        rateText.pair!!,
                        address,
                        rateText.fee!!,
                        rateText.pairPrice!!,
                        rateText.tokenAPrice,
                        rateText.tokenBPrice
                    )
                )
            } else {
                // A null or incomplete state gets the same message as missing amounts.
                SupplyBtnData(
                    model.getString(R.string.supply),
                    model.getString(R.string.please_input_right_transfer_data),
                    null
                )
            }
        }
    }
}

/**
 * The copy of a Kotlin data class, for the Java AddInputComponent: each field not named keeps its
 * value.
 */
private fun AddInputComponent.copy(
    tokenA: Token? = this.tokenA, tokenB: Token? = this.tokenB,
    tokenAPrice: BigDecimal? = this.tokenAPrice, tokenBPrice: BigDecimal? = this.tokenBPrice,
    pair: TokenPair? = this.pair, pairPrice: PairPrice? = this.pairPrice,
    quotesItem: QuotesItem? = this.quotesItem, fee: BigDecimal? = this.fee,
    balanceADeci: BigDecimal? = this.balanceADeci, balanceBDeci: BigDecimal? = this.balanceBDeci
) = AddInputComponent(tokenA, tokenB, tokenAPrice, tokenBPrice, pair, pairPrice, quotesItem, fee, balanceADeci, balanceBDeci)

/**
 * Local shorthand over the imported roundEffectiveDecimal, used for the amounts and rates this
 * file displays.
 */
private fun BigDecimal.roundEffective(n: Int) = roundEffectiveDecimal(n)
