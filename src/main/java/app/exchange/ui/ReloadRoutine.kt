package app.exchange.ui

import org.meltanor.wallet.R
import org.meltanor.wallet.main.exchange.SwapViewModel

class ReloadRoutine(
    private val viewModel: SwapViewModel,
    private val clearBeforeLoad: Boolean,
    private val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        if (clearBeforeLoad) {
            viewModel.updateHolder.clearCache()
        }
        val transConf = viewModel.appStateHelper.loadTransConf()
        val pair = transConf.swapConf.pair
        // -1 in either slot means no pair is saved; both ids must be set to restore it.
        if (pair.first != -1 && pair.second != -1) {
            // restore the saved pair
            viewModel.reload(pair.first, pair.second, forceRefresh)
        } else {
            // no pair saved: use the first available one
            val tickers = viewModel.updateInfoGetter.getTokenPairs(false)
            val defaultTickerPair = tickers?.firstOrNull()
            // Null when the ticker fetch returns null or no pair is known yet; nothing is reloaded
            // and only an error is shown.
            if (defaultTickerPair == null) {
                viewModel.showErrorRes(R.string.network_error)
            } else {
                viewModel.reload(defaultTickerPair.id_a, defaultTickerPair.id_b, forceRefresh)
            }
        }
    }
}
