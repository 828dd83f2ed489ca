/*
 * Saves a new swap slippage by copying the stored transaction config with swapConf.float replaced.
 */
package app.exchange.ui

import org.meltanor.wallet.main.exchange.SwapViewModel

suspend fun SwapViewModel.setupSlippage(value: Double) {
    val conf = appStateHelper.loadTransConf()
    val conf2 = conf.copy(swapConf = conf.swapConf.copy(float = value))
    appStateHelper.saveTransConf(conf2)
}
