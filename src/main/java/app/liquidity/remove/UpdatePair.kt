/*
 * Resolves a pair id to its two token ids and hands them to updateToken. If the pair is missing,
 * it toasts a network error with a code and clears loadingData; otherwise loadingData stays set.
 */
package app.liquidity.remove

import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel

internal class UpdatePair constructor(private val viewModel: AddLiquidityViewModel, private val pairId: Int) {
    suspend operator fun invoke() {
        viewModel.loadingData.value = true
        val pair = viewModel.infoGetter.getPairById(pairId)
        if (pair == null) {
            viewModel.toast(viewModel.getStringFrom(R.string.network_error) + ": 901001")
            viewModel.loadingData.value = false
            return
        }
        viewModel.updateToken(pair.id_a, pair.id_b)
    }
}
