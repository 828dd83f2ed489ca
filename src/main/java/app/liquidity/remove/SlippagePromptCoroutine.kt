package app.liquidity.remove

import java.math.BigDecimal

class SlippagePromptCoroutine(private val owner: SlippageConfirmListener, private val slippage: BigDecimal) {
    suspend fun invoke() {
        // Save the new slippage value in the current transaction configuration
        val conf = owner.initializer.fragment.getAppStateHelper().loadTransConf()
        owner.initializer.fragment.getAppStateHelper().saveTransConf(
            conf.copy(
                addRemoveConf = conf.addRemoveConf.copy(
                    add = conf.addRemoveConf.add.copy(
                        slippage = slippage.toDouble()
                    )
                )
            )
        )
    }
}
