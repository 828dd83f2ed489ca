/*
 * Saves a new remove slippage by loading the stored transaction config, replacing only
 * removeSlippage as a Double, and writing the config back.
 */
package app.liquidity.remove

import java.math.BigDecimal

class SlippageSaveCoroutine(
    private val owner: SlippageUpdater,
    private val slippage: BigDecimal
) {
    suspend operator fun invoke() {
        val current = owner.owner.appStateHelper.loadTransConf()
        val conf = current.copy(
            addRemoveConf = current.addRemoveConf.copy(
                removeSlippage = slippage.toDouble()
            )
        )
        owner.owner.appStateHelper.saveTransConf(conf)
    }
}
