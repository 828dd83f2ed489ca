/*
 * Checks the entered password against the first wallet info from meltaNorWallet and, on a match,
 * passes the confirm data to doTransfer.
 */
package app.transaction.transfer

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.transfer.TransferL2ViewModel

class TransferL2PasswordCommitJob(
    private val viewModel: TransferL2ViewModel,
    private val password: String,
    private val confirmData: TransferL2ConfirmData
) {
    /**
     * Unlike the L1 job, transferState is not set true first; the failure branches only post
     * false.
     */
    suspend operator fun invoke() {
        val walletInfo = viewModel.meltaNorWallet.walletInfoFlow().first()
        // Null or invalid wallet info is reported as a data error, not a wrong password.
        if (walletInfo != null && walletInfo.isValid()) {
            if (password == walletInfo.password) {
                viewModel.doTransfer(confirmData)
            } else {
                viewModel.showToast(R.string.password_incorrect)
                viewModel.transferState.postValue(false)
            }
        } else {
            viewModel.showToast(R.string.wallet_data_error)
            viewModel.transferState.postValue(false)
        }
    }
}
