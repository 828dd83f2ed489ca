/*
 * Stores a chosen slippage as the add-liquidity float in the saved transaction configuration,
 * leaving every other setting unchanged.
 */
package app.liquidity.remove

import java.math.BigDecimal

class SlippagePromptCoroutine(private val fragment: AddLiquidityFragment, private val slippage: BigDecimal) {
    suspend fun invoke() {
        // Save the new slippage value in the current transaction configuration
        val conf = fragment.appStateHelper.loadTransConf()
        // Nested copies rebuild the whole configuration; the BigDecimal becomes a Double, so
        // precision beyond a Double is lost.
        fragment.appStateHelper.saveTransConf(
            conf.copy(
                addRemoveConf = conf.addRemoveConf.copy(
                    add = conf.addRemoveConf.add.copy(
                        float = slippage.toDouble()
                    )
                )
            )
        )
    }
}
