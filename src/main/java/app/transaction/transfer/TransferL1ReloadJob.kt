/*
 * Suspending wrapper that reloads the transfer view model's data for one token id.
 */
package app.transaction.transfer

import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel

class TransferL1ReloadJob(
    private val viewModel: TransferL1ViewModel,
    private val tokenId: Int,
) {
    suspend operator fun invoke() {
        viewModel.load(tokenId)
    }
}
