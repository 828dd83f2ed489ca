/*
 * Drives a token swap screen by holding the chosen pair, its reserves and its quote in
 * selectedComponent and deriving every displayed figure from it and from the entered sell amount.
 * New components are posted from IO coroutines by reload through refreshTokenData, or by the
 * routines launched from loadPairs and selectPair. The user's amount arrives through
 * onEditAmountIn as a base-unit integer string in sellAmountInput. MediatorLiveData chains then
 * recompute output, rate, price impact, slippage-adjusted minimum and confirmation data with the
 * constant-product formula in getAmountOut. Pair, token and recent swap lists are filtered or
 * mapped separately for display.
 */
package org.meltanor.wallet.main.exchange

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.asset.TokenAsset
import f.a.a.error.MessageStateException
import app.exchange.format.formatPercentageDefault
import app.exchange.format.roundDecimal
import app.exchange.ui.ReloadPairRoutine
import app.exchange.ui.ReloadRoutine
import app.exchange.ui.SwapConfirmData
import app.exchange.ui.SwapResComponent
import app.exchange.ui.TokenPairData
import app.exchange.ui.TokenPriceData
import app.exchange.ui.ToastMessageCoroutine
import app.exchange.ui.ToastResourceCoroutine
import app.feed.RequestHelper
import app.api.TxRecordApi
import app.locale.MeltaNorOperations
import app.service.AppQueries
import app.service.AppStore
import app.state.SettingsRepository
import app.trans.view.SwapRecordViewItem
import app.trans.view.TransViewItemFactory
import account.receive.WalletService
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TransRecord
import timber.log.Timber
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class SwapViewModel(
    val context: Context,
    val appStateHelper: SettingsRepository,
    val assetManager: AssetRepository,
    val walletManager: WalletService,
    val meltaNorWallet: MeltaNorOperations,
    val recordService: TxRecordApi,
    val transViewConverter: TransViewItemFactory,
    val updateInfoGetter: AppQueries,
    val updateHolder: AppStore
) : ViewModel() {
    /**
     * Starts false so anything bound to it stays idle until reload posts true; reload's finally
     * block always posts false again.
     */
    val _loading = MutableLiveData<Boolean>().apply {
        this.value = false
    }
    val loading: LiveData<Boolean> = _loading

    /**
     * Snapshot of the current pair that every derived value reads; it is posted from IO
     * coroutines, so observers see it only once the main thread handles the post.
     */
    val selectedComponent = MutableLiveData<SwapResComponent>()
    val tokenA: LiveData<Token> = Transformations.map(selectedComponent) { component ->
        component.tokenA
    }
    val tokenB: LiveData<Token> = Transformations.map(selectedComponent) { component ->
        component.tokenB
    }
    val pairLabel: LiveData<String> = Transformations.map(selectedComponent) { component ->
        "${component.tokenA.symbol}/${component.tokenB.symbol}"
    }

    // Price change of the pair as text and its colour resource
    private val _errorMessage = MutableLiveData<Pair<String, Int>>()
    val errorMessage: LiveData<Pair<String, Int>> = _errorMessage

    private val _pairList = MutableLiveData<List<SwapRecordViewItem>>()
    val pairList: LiveData<List<SwapRecordViewItem>> = _pairList

    /**
     * The quoted rate is used as is when it is anchored on tokenB and inverted otherwise; for
     * example a rate of "4" anchored on tokenA gives 0.25. A zero or unparseable rate shows 0.
     */
    val rateLabel: LiveData<String> = Transformations.map(selectedComponent) { component ->
        val amount = component.quotesItem.rate.toDoubleOrNull() ?: 0.0
        val rate =
            if (amount != 0.0) {
                val amountSwapInv =
                    if (component.quotesItem.anchored == component.tokenB.id) {
                        amount
                    } else {
                        1 / amount
                    }
                amountSwapInv
            } else {
                0.0
            }
        "1${component.tokenA.symbol}=" + BigDecimal(rate.toString()).roundDecimal()
            .toPlainString() + component.tokenB.symbol
    }
    /**
     * The balance is converted to Float before formatting, so the pattern receives a float
     * argument and the token symbol.
     */
    val tokenAAvailable: LiveData<String> = Transformations.map(selectedComponent) { component ->
        context.getString(R.string.pattern_token_available_amount)
            .format(component.tokenAAsset.amountDecimal.toFloat(), component.tokenA.symbol)
    }

    /**
     * Slippage tolerance as a fraction; 0.005 means 0.5%. Each reload overwrites it with the value
     * stored in the swap settings.
     */
    val _slippage = MutableLiveData<Double>().apply { value = 0.005 }
    val slippage: LiveData<Double> = _slippage

    /**
     * Holds the sell amount as an integer string in tokenA base units; every mediator below parses
     * it with toBigInteger, so a decimal string here would throw.
     */
    val sellAmountInput = MutableLiveData<String>().apply { value = "0" }
    /**
     * Decimal text written back to the input field only when onEditAmountIn clamps to the balance
     * or reload resets it to "0".
     */
    val _sellAmountText = MutableLiveData<String>().apply { value = "0" }
    val sellAmountText: LiveData<String> = _sellAmountText

    /**
     * Set by onEditAmountIn to the fraction of the tokenA balance being sold and reset to 0 on
     * reload; the two mappings below render that fraction.
     */
    val slippageValue = MutableLiveData<Double>().apply { value = 0.0 }
    /**
     * Pattern "0.##" on the percentage, so 0.01234 becomes "1.23%".
     */
    val slippageText: LiveData<String> = Transformations.map(slippageValue) { s ->
        val format = StringBuilder("0.")
        repeat(2) {
            format.append("#")
        }
        DecimalFormat(format.toString()).format(100 * s) + "%"
    }
    /**
     * Maps the fraction onto a 0..10000 progress range; 0.0123 gives 123 and a full balance gives
     * 10000.
     */
    val slippageProgress: LiveData<Int> = Transformations.map(slippageValue) { (it * 10000).toInt() }

    /**
     * Converts the base-unit input to a decimal amount and posts the estimated tokenB output with
     * fee; nothing is posted until a component is selected.
     */
    val buyAmountText: LiveData<String> = MediatorLiveData<String>().apply {
        postValue("0")
        addSource(sellAmountInput) { s ->
            selectedComponent.value?.let { component ->
                val decimal = component.tokenA.intoDecimal(s.toBigInteger())
                val amount = getAmountOut(component, decimal.toString()).toPlainString()
                postValue(amount)
            }
        }
    }
    /**
     * A zero input posts nothing, so the previous rate text or the initial "--" stays visible.
     */
    val transRate: LiveData<String> = MediatorLiveData<String>().apply {
        postValue("--")
        addSource(sellAmountInput) { s ->
            selectedComponent.value?.let { component ->
                if (BigDecimal(s).compareTo(BigDecimal.ZERO) != 0) {
                    val rate = getRateText(component, s)
                    postValue(rate)
                }
            }
        }
    }
    /**
     * Impacts under 0.0001 show "<0.01%"; otherwise the value is formatted with two decimals, so
     * 0.0099 is shown as about 0.99%.
     */
    val priceImpact: LiveData<String> = MediatorLiveData<String>().apply {
        postValue("--")
        addSource(sellAmountInput) { s ->
            selectedComponent.value?.let { component ->
                val impact = getPriceImpact(component, s)
                val percentageText = if (impact < 0.0001) {
                    "<0.01%"
                } else {
                    formatPercentageDefault(impact, 2, false)
                }
                postValue(percentageText)
            }
        }
    }
    /**
     * Background chosen by impact: below 3% the normal button, from 3% to under 5% the notice
     * style, 5% or more the danger style; 0.04 selects btn_notice.
     */
    val priceImpactWarningRes: LiveData<Int> = MediatorLiveData<Int>().apply {
        postValue(R.drawable.btn_blue_to_purple)
        addSource(sellAmountInput) { s ->
            selectedComponent.value?.let { component ->
                val impact: Double = getPriceImpact(component, s)
                val res = when {
                    impact < 0.03 -> R.drawable.btn_blue_to_purple
                    impact < 0.05 -> R.drawable.btn_notice
                    else -> R.drawable.btn_danger
                }
                postValue(res)
            }
        }
    }
    /**
     * Minimum received is the estimated output times (1 - slippage), turned into tokenB base
     * units; an estimate of 19.74 with slippage 0.005 yields 19.6413 before conversion.
     */
    val minAmountOut: LiveData<BigInteger> = MediatorLiveData<BigInteger>().apply {
        addSource(sellAmountInput) { s ->
            val component = selectedComponent.value ?: return@addSource
            val slippage = _slippage.value ?: return@addSource

            val decimalAmountIn = component.tokenA.intoDecimal(s.toBigInteger()).toString()
            val estimatedOut = getAmountOut(component, decimalAmountIn)
            val result = estimatedOut.multiply(BigDecimal((1 - slippage).toString()))
            postValue(component.tokenB.intoAmount(result))
        }
        // Here slippage is the class LiveData, not the local in the previous lambda, so changing
        // tolerance recomputes the minimum with the current input.
        addSource(slippage) {
            val amountInDecimal = sellAmountInput.value ?: return@addSource
            val component = selectedComponent.value ?: return@addSource
            val decimalAmountIn = component.tokenA.intoDecimal(amountInDecimal.toBigInteger()).toString()
            val estimatedOut = getAmountOut(component, decimalAmountIn)
            val result = estimatedOut.multiply(BigDecimal((1 - it).toString()))
            postValue(component.tokenB.intoAmount(result))
        }
    }
    /**
     * Renders the minimum back as a rounded decimal with the tokenB symbol; it only updates when
     * minAmountOut emits.
     */
    val minAmountOutText: LiveData<String> = MediatorLiveData<String>().apply {
        postValue("--")
        addSource(minAmountOut) {
            selectedComponent.value?.let { component ->
                postValue(
                    component.tokenB.intoDecimal(it).roundDecimal().toPlainString() +
                            component.tokenB.symbol
                )
            }
        }
    }
    /**
     * Confirmation data is rebuilt on each minAmountOut emission, so it reflects both the latest
     * input and the latest slippage.
     */
    val detailViewInfo: LiveData<SwapConfirmData> = MediatorLiveData<SwapConfirmData>().apply {
        addSource(minAmountOut) {
            selectedComponent.value?.let { component ->
                sellAmountInput.value?.let { swapAmount ->
                    val compareMinAmount = it.toString()
                    val swapAmountDecimal =
                        component.tokenA.intoDecimal(swapAmount.toBigInteger())
                            .toString()
                    // Expected output with the 0.3% fee applied, in the same way as buyAmountText.
                    val assuranceDecimal = getAmountOut(component, swapAmountDecimal, true)
                    val assuranceAmount = component.tokenB.intoAmount(assuranceDecimal)
                    val rate = getRateText(component, swapAmount)
                    val priceImpact = getPriceImpact(component, swapAmount)
                    val formattedImpact = priceImpact.toString()
                    val impactPercent = when {
                        priceImpact < 0.0001 -> "<0.01%"
                        else -> formatPercentageDefault(priceImpact, 2, false)
                    }
                    // The last argument is the sell amount multiplied by the impact fraction,
                    // shown in tokenA units with its symbol.
                    val detailViewInfo = SwapConfirmData(
                        component.pair.address,
                        component.tokenA,
                        component.tokenB,
                        swapAmount,
                        assuranceAmount.toString(),
                        compareMinAmount,
                        "0",
                        rate,
                        impactPercent,
                        component.tokenB.intoDecimal(compareMinAmount).roundDecimal().toString() +
                                component.tokenB.symbol,
                        component.tokenA.intoDecimal(
                            (swapAmount.toBigDecimal() * formattedImpact.toBigDecimal()).toBigInteger()
                        ).roundDecimal().toString() +
                                component.tokenA.symbol
                    )
                    postValue(detailViewInfo)
                }
            }
        }
    }

    val pairData: MutableLiveData<List<TokenPairData>> = MutableLiveData()
    val pairFilterText: MutableLiveData<String> = MutableLiveData()
    /**
     * Case-insensitive substring match on either token symbol; a blank filter passes the full list
     * through.
     */
    val filteredPairData: LiveData<List<TokenPairData>> = MediatorLiveData<List<TokenPairData>>().apply {
        addSource(pairData) { allPairs ->
            val filter = pairFilterText.value?.trim() ?: ""
            if (filter.isBlank())
                postValue(allPairs)
            else {
                val newData = allPairs.filter { pair ->
                    pair.tokenA.symbol.toUpperCase()
                        .contains(filter.toUpperCase()) ||
                            pair.tokenB.symbol.toUpperCase()
                                .contains(filter.toUpperCase())
                }
                postValue(newData)
            }
        }
        // A filter change does nothing until pairData has a value; afterwards each keystroke
        // re-filters the stored list.
        addSource(pairFilterText) { input ->
            pairData.value?.let { allPairs ->
                if (input.isBlank())
                    postValue(allPairs)
                else {
                    val newData = allPairs.filter { pair ->
                        pair.tokenA.symbol.toUpperCase()
                            .contains(input.trim().toUpperCase()) ||
                                pair.tokenB.symbol.toUpperCase()
                                    .contains(input.trim().toUpperCase())
                    }
                    postValue(newData)
                }
            }
        }
    }

    val tokenFilterText: MutableLiveData<String> = MutableLiveData()
    val tokenList = MutableLiveData<List<TokenPriceData>>()
    /**
     * Same filtering as for pairs, applied to a single symbol per token.
     */
    val filteredTokenData: MediatorLiveData<List<TokenPriceData>> = MediatorLiveData<List<TokenPriceData>>().apply {
        addSource(tokenList) { all ->
            val filter = tokenFilterText.value?.trim() ?: ""
            if (filter.isBlank())
                postValue(all)
            else {
                val newData = all.filter { token ->
                    token.symbol.toUpperCase().contains(filter.toUpperCase())
                }
                postValue(newData)
            }
        }
        addSource(tokenFilterText) { input ->
            tokenList.value?.let { all ->
                if (input.isBlank())
                    postValue(all)
                else {
                    val newData = all.filter { token ->
                        token.symbol.toUpperCase().contains(input.trim().toUpperCase())
                    }
                    postValue(newData)
                }
            }
        }
    }

    val lastSelectedFlag: MutableLiveData<Boolean> = MutableLiveData()
    val lastSelected: LiveData<Boolean> = lastSelectedFlag

    /**
     * Launches the toast coroutine on the main dispatcher within viewModelScope, so it is dropped
     * if the view model is cleared.
     */
    fun showErrorRes(res: Int) {
        viewModelScope.launch(Dispatchers.Main, block = ToastResourceCoroutine(this, res, null) as suspend CoroutineScope.() -> Unit)
    }

    fun showErrorMessage(message: String) {
        viewModelScope.launch(Dispatchers.Main, block = ToastMessageCoroutine(this, message, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Runs ReloadRoutine on IO with the select and refresh flags.
     */
    fun loadPairs(refresh: Boolean = true, select: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) { ReloadRoutine(this@SwapViewModel, select, refresh)() }
    }

    /**
     * Constant-product output: out = in·0.997·reserveB / (reserveA + in·0.997). For input 10 with
     * reserves 1000/2000 the result is 9.97·2000 / 1009.97 ≈ 19.74. Input "0", unparseable input
     * or zero returns 0.
     */
    fun getAmountOut(
        component: SwapResComponent,
        amountIn: String,
        includingFee: Boolean = true
    ): BigDecimal {
        if (amountIn == "0") return BigDecimal("0")
        // Picks which stored reserve belongs to the sell side by comparing the quote's token ids
        // with the component's tokens, so reversed pairs still use the right reserves.
        val amountA = if (component.quotesItem.id_a == component.tokenA.id) {
            component.pairPrice.amount_a
        } else {
            component.pairPrice.amount_b
        }
        val amountB = if (component.quotesItem.id_b == component.tokenB.id) {
            component.pairPrice.amount_b
        } else {
            component.pairPrice.amount_a
        }
        val scale = component.tokenB.decimals
        val inputDecimal = amountIn.toBigDecimalOrNull() ?: return BigDecimal("0")
        if (inputDecimal.compareTo(BigDecimal.ZERO) != 0) {
            val amountWithFee = if (includingFee) {
                // The fee factor is built from its string form so the multiplier is exactly 0.997
                // rather than the binary expansion of the double.
                inputDecimal.multiply(BigDecimal(0.997.toString()))
            } else {
                inputDecimal
            }
            val afterPairing = amountWithFee.multiply(BigDecimal(amountB))
            // Setting the dividend to tokenB's decimals fixes the scale of the result, because
            // divide with only a rounding mode keeps the dividend's scale and truncates down.
            val divided = afterPairing.setScale(scale, RoundingMode.DOWN)
            val forDenominate = BigDecimal(amountA).add(amountWithFee)
            return divided.divide(forDenominate, RoundingMode.DOWN)
        }
        return BigDecimal("0")
    }

    private fun getRateText(
        component: SwapResComponent,
        sellAmount: String
    ): String {
        // sellAmount is base units; zero gives "--" before any division by it.
        if (BigDecimal(sellAmount).compareTo(BigDecimal.ZERO) == 0) return "--"
        val sellAmountDecimal = component.tokenA.intoDecimal(sellAmount.toBigInteger()).toString()
        // Average rate is output divided by input, both in decimal units; 19.74 out for 10 in
        // gives about 1.974 tokenB per tokenA.
        val rate = getAmountOut(component, sellAmountDecimal, true).divide(
            component.tokenA.intoDecimal(
                sellAmount
            ), RoundingMode.DOWN
        ).toDouble()
        return StringBuilder().append('1')
            .append(component.tokenA.symbol)
            .append('=')
            .append(BigDecimal(rate.toString()).roundDecimal().toPlainString())
            .append(component.tokenB.symbol)
            .toString()
    }

    /**
     * Impact compares the spot-price output with the fee-free curve output. With reserves
     * 1000/2000 and input 10, the spot value is 20 and the curve gives 10·2000/1010 ≈ 19.80, so
     * the impact is about 0.0099.
     */
    private fun getPriceImpact(
        component: SwapResComponent,
        sellAmount: String
    ): Double {
        // Zero or non-integer input yields 0, which callers display as "<0.01%".
        if (sellAmount.toBigIntegerOrNull() ?: BigInteger.ZERO == BigInteger.ZERO)
            return 0.0
        val amount = component.tokenA.intoDecimal(sellAmount)
        val amountA = if (component.quotesItem.id_a == component.tokenA.id) {
            component.pairPrice.amount_a
        } else {
            component.pairPrice.amount_b
        }
        val amountB = if (component.quotesItem.id_b == component.tokenB.id) {
            component.pairPrice.amount_b
        } else {
            component.pairPrice.amount_a
        }
        val amountADecimal = amountA.toBigDecimalOrNull()
        val amountBDecimal = amountB.toBigDecimalOrNull()
        // Unparseable reserves or a zero tokenB reserve give 0 rather than a division.
        if (amountADecimal == null || amountBDecimal == null) {
            return 0.0
        }
        if (amountBDecimal.compareTo(BigDecimal.ZERO) == 0) {
            return 0.0
        }
        // Uses the larger decimal count of the two tokens as the scale so the reserve ratio keeps
        // enough digits for either token.
        val scale = maxOf(component.tokenA.decimals, component.tokenB.decimals)
        val exactQuote = amountBDecimal.setScale(scale, RoundingMode.HALF_DOWN).divide(
            amountADecimal, RoundingMode.HALF_DOWN
        )
            .multiply(amount)
        // The fee is excluded here so that the fee is not counted as impact.
        val payed = getAmountOut(component, amount.toPlainString(), false)
        Timber.d(exactQuote.toString() + ", " + payed.toString())
        // Any arithmetic failure, such as a zero spot value in the division, is logged and
        // reported as no impact.
        return try {
            exactQuote.subtract(payed).divide(exactQuote, RoundingMode.HALF_DOWN).toDouble()
        } catch (e: Throwable) {
            Timber.e(e)
            0.0
        }
    }

    /**
     * Runs ReloadPairRoutine on IO with the pair id and the records flag.
     */
    fun selectPair(pairId: Int, reloadRecords: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { ReloadPairRoutine(this@SwapViewModel, pairId, reloadRecords)() }
    }

    /**
     * Must run on the main thread because it writes LiveData with value. Input above the balance
     * is clamped; with a balance of 500 and input 800, 500 is used and its decimal text is pushed
     * back to the field.
     */
    fun onEditAmountIn(amountInDecimal: BigDecimal, isEdit: Boolean) {
        Timber.d("onEditAmountIn")
        val component = selectedComponent.value ?: return
        val amountIn = component.tokenA.intoAmount(amountInDecimal)
        val balance = component.tokenA.intoAmount(component.tokenAAsset.amountDecimal)
        val isUseMax = balance < amountIn
        val leftAmount = if (isUseMax) balance else amountIn
        sellAmountInput.value = leftAmount.toString()
        if (isUseMax) {
            _sellAmountText.value = component.tokenA.intoDecimal(leftAmount).toPlainString()
        }
        // With a zero balance the fraction is skipped to avoid dividing by zero; the input has
        // already been stored.
        if (BigDecimal(balance) == BigDecimal(0)) return
        // Fraction of the balance to six places, truncated; it only moves slippageValue when the
        // edit comes from the user.
        val rate = BigDecimal(leftAmount).divide(BigDecimal(balance), 6, RoundingMode.DOWN).toDouble()
        if (isEdit) {
            slippageValue.value = rate
        }
    }

    /**
     * Any missing token, quote, pair or price raises MessageStateException with a user-facing
     * message; a missing asset becomes a zero balance so selling can still be shown.
     */
    suspend fun refreshTokenData(tokenIdA: Int, tokenIdB: Int) {
        val sellToken = updateInfoGetter.getToken(tokenIdA)
        val buyToken = updateInfoGetter.getToken(tokenIdB)
        if (sellToken == null || buyToken == null) {
            throw MessageStateException(context.getString(R.string.token_pair_not_exists_please_select_again))
        }
        val asset = assetManager.getAsset(tokenIdA)
            ?: TokenAsset(sellToken, "0", "0")
        val quote = updateInfoGetter.getQuoteFor(tokenIdA, tokenIdB)
            ?: throw MessageStateException(context.getString(R.string.token_pair_not_exists_please_select_again))
        val pairFor = updateInfoGetter.getTokenPairFor(tokenIdA, tokenIdB)
        val pairPrice = updateInfoGetter.getPairPrice(quote.id)
        if (pairPrice == null || pairFor == null) {
            throw MessageStateException(context.getString(R.string.token_pair_not_exists_please_select_again))
        }
        val pairFrom =
            updateInfoGetter.getQuote(pairFor.id)
        // The 24-hour style diff of the pair's quote is shown as a signed percentage; 0.0234
        // becomes "+2.34%" with the increase colour, and a negative value keeps the minus sign
        // from DecimalFormat.
        val diff = pairFrom?.diff?.toDoubleOrNull() ?: 0.0
        val format = StringBuilder("0.")
        repeat(2) {
            format.append("#")
        }
        val percentage = DecimalFormat(format.toString()).format(diff * 100) + "%"
        val pair = percentage.run {
            if (diff > 0)
                "+$this"
            else
                this
        } to when {
            diff > 0 -> R.color.chart_increase
            diff < 0 -> R.color.chart_decrease
            else -> R.color.chart_neutral
        }
        // The change text is posted before the new component; both use postValue from a background
        // thread.
        _errorMessage.postValue(pair)
        selectedComponent.postValue(
            SwapResComponent(
                asset, sellToken, buyToken, pairFor, quote, pairPrice
            )
        )
    }

    /**
     * Refreshes the pair, optionally records, then stores the pair in the swap settings and
     * republishes the stored slippage.
     */
    fun reload(pair: Int, tokenId: Int, refresh: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loading.postValue(true)
                // The two ids are passed on as the sell and buy token ids.
                refreshTokenData(pair, tokenId)
                if (refresh) {
                    reloadRecords()
                }
                slippageValue.postValue(0.0)
                val conf = appStateHelper.loadTransConf()
                appStateHelper.saveTransConf(
                    conf.copy(conf.swapConf.copy(pair to tokenId))
                )
                _slippage.postValue(appStateHelper.loadTransConf().swapConf.float)
            } catch (e: MessageStateException) {
                showErrorMessage(e.message ?: "")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showErrorRes(R.string.network_error)
            } finally {
                sellAmountInput.postValue("0")
                _sellAmountText.postValue("0")
                _slippage.postValue(appStateHelper.loadTransConf().swapConf.float)
                _loading.postValue(false)
            }
        }
    }

    /**
     * Fetches swap records for the current wallet address through RequestHelper; a null result
     * leaves the previous list unchanged.
     */
    suspend fun reloadRecords() {
        val records: List<TransRecord?>? =
            RequestHelper.fetchData({
                val walletInfo = walletManager.walletFlow().first()
                recordService.getTransRecordsByType("Swap", walletInfo.address, 0, 10)
            }, 1)?.data
        records?.run {
            // Keeps only SwapRecord entries and drops nulls and other record types.
            val filtered = records.mapNotNull {
                (it as? TransRecord.SwapRecord)
            }
            val mapped = filtered.map { record ->
                val title =
                    record.token.symbol_a + context.resources.getString(R.string.swap_to) + record.token.symbol_b
                // created_at is in seconds and is multiplied by 1000 for Date, which takes
                // milliseconds.
                val subtitle = SimpleDateFormat("MM/dd HH:mm:ss").format(Date(record.created_at * 1000L))
                val buyAmount = record.amount.amount_b
                // The amount column shows the bought amount (amount_b) with symbol_b.
                val sellAmount =
                    BigDecimal(buyAmount).roundDecimal().toPlainString() +
                            " " + record.token.symbol_b
                // Status and icon come from the converter, given the first valid wallet address or
                // an empty string when there is none.
                val status = transViewConverter.createItem(
                    record,
                    walletManager.walletFlow().filter { it.isValid }.firstOrNull()
                        ?.address ?: ""
                )
                SwapRecordViewItem(
                    record,
                    title,
                    subtitle,
                    status.status,
                    status.statusIconRes,
                    sellAmount
                )
            }
            _pairList.postValue(mapped)
        }
    }

    /**
     * reload starts its own coroutine, so these catches only cover looking up the selected token;
     * errors inside reload are handled there.
     */
    fun reloadWithDefaultPair(pairId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val token = updateInfoGetter.getSelectedToken()
                    ?: throw MessageStateException(context.getString(R.string.network_error))
                reload(pairId, token.id)
            } catch (e: MessageStateException) {
                showErrorMessage(e.message ?: "")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                showErrorRes(R.string.network_error)
            }
        }
    }
}
