/*
 * Lets ExchangeFragment use its own names for listener, observer and data classes through type
 * aliases. It also reads view-model members through internal extension properties, each returning
 * its member as it is, so both names reach the same object.
 */
package app.exchange.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.main.exchange.SwapViewModel

/*
 * The names ExchangeFragment calls, for the classes and view-model members that hold them under
 * other names.
 */
typealias ExchangeRefreshListener = SwapRefreshListener
typealias SellAmountWatcher = AmountTextWatcher
typealias SellPercentageChangeListener = SlippageSeekListener
/**
 * The generic aliases keep the type parameter, so SwapStateObserver<T> is exactly
 * unnamed.ResultObserver<T>.
 */
typealias SwapStateObserver<T> = unnamed.ResultObserver<T>
typealias SwapTextObserver<T> = unnamed.TextObserver<T>
typealias SwapTokenObserver<T> = unnamed.TokenPairObserver<T>
typealias SwapIndicatorObserver<T> = unnamed.SeekBarBackgroundObserver<T>
typealias ErrorMessageObserver<T> = DiffObserver<T>
typealias TokenListObserver<T> = PairListObserver<T>
typealias PairFilterObserver<T> = AssetListObserver<T>
typealias SlippageObserver<T> = AcceptRangeObserver<T>
typealias ConfirmDataObserver<T> = SwapConfirmObserver<T>
typealias ConfirmExchangeData = SwapConfirmData

internal val SwapViewModel.errorMessageLive get() = errorMessage
internal val SwapViewModel.availableLabel get() = tokenAAvailable
internal val SwapViewModel.filteredTokens get() = filteredTokenData
internal val SwapViewModel.filteredPairs get() = filteredPairData
internal val SwapViewModel.slippageLive get() = slippage
internal val SwapViewModel.sellAmountTextLive get() = sellAmountText
internal val SwapViewModel.slippageBps get() = slippageProgress
internal val SwapViewModel.rateText get() = transRate
internal val SwapViewModel.priceImpactText get() = priceImpact
internal val SwapViewModel.warningIconRes get() = priceImpactWarningRes
internal val SwapViewModel.minAmountText get() = minAmountOutText
/**
 * minAmountDisplay returns detailViewInfo, not minAmountOutText; the two are different members.
 */
internal val SwapViewModel.minAmountDisplay get() = detailViewInfo

/** The token list is fetched off the main thread; searchTokenPopup posts its result. */
internal fun SwapViewModel.loadTokenList(isInput: Boolean) {
    // Launched in viewModelScope, so the job is cancelled when the view model is cleared. The call
    // returns at once, and isInput reaches searchTokenPopup unchanged.
    viewModelScope.launch(Dispatchers.IO) { searchTokenPopup(isInput) }
}
