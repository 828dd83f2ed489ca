/*
 * Passes the stored token A and token B ids to the view model's updateToken when invoked.
 */
package app.liquidity.remove

import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel

internal class SelectTokenB constructor(private val viewModel: AddLiquidityViewModel, private val tokenAId: Int, private val tokenBId: Int) {
    suspend operator fun invoke() {
        viewModel.updateToken(tokenAId, tokenBId)
    }
}
