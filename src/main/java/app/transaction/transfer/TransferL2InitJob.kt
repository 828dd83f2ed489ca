/*
 * Suspending wrapper that loads the L2 transfer view model's data for one token id.
 */
package app.transaction.transfer

import org.meltanor.wallet.transaction.transfer.TransferL2ViewModel

class TransferL2InitJob(
    private val viewModel: TransferL2ViewModel,
    private val tokenId: Int,
) {
    suspend operator fun invoke() {
        viewModel.load(tokenId)
    }
}
