/*
 * Looks up a token pair by id, reloads the swap view model with that pair's two token ids, and
 * then stores the pair as the saved swap pair in the app state. A missing pair raises a message
 * exception, which is shown as an error message. Cancellation is rethrown, and any other throwable
 * shows the network error string.
 */
package app.exchange.ui

import f.a.a.error.MessageStateException
import kotlin.coroutines.cancellation.CancellationException
import org.meltanor.wallet.R
import org.meltanor.wallet.main.exchange.SwapViewModel

class ReloadPairRoutine(
    private val viewModel: SwapViewModel,
    private val pairId: Int,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        try {
            val tickerPair = viewModel.updateInfoGetter.getTokenPair(pairId)
            if (tickerPair == null) {
                throw MessageStateException(viewModel.context.getString(R.string.token_pair_not_exists_please_select_again))
            }
            // The pair is saved only after reload returns, so if reload throws, the previously
            // saved pair stays unchanged.
            viewModel.reload(tickerPair.id_a, tickerPair.id_b, forceRefresh)
            // update app_state
            val transConf = viewModel.appStateHelper.loadTransConf()
            viewModel.appStateHelper.saveTransConf(
                transConf.copy(
                    swapConf = transConf.swapConf.copy(
                        pair = Pair(tickerPair.id_a, tickerPair.id_b)
                    )
                )
            )
        } catch (e: MessageStateException) {
            viewModel.showErrorMessage(e.message ?: "")
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed by the catch-all Throwable
            // branch below.
            throw e
        } catch (e: Throwable) {
            viewModel.showErrorRes(R.string.network_error)
        }
    }
}
