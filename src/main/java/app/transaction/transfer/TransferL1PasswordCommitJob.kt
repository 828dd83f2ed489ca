/*
 * Verifies the entered password against the first wallet info from the wallet manager, then either
 * starts the transfer with the confirm data or shows an error toast.
 */
package app.transaction.transfer

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel

/**
 * 检查钱包密码
 */
class TransferL1PasswordCommitJob(
    private val viewModel: TransferL1ViewModel,
    private val password: String,
    private val onSuccess: TransferL1ConfirmData,
) {
    suspend operator fun invoke() {
        // Posted true before the lookup; each failure branch posts false to clear it, while the
        // success path leaves it to doTransfer.
        viewModel.transferState.postValue(true)
        val walletInfo = viewModel.walletManager.walletInfoFlow().first()
        if (walletInfo != null && walletInfo.isValid()) {
            if (password == walletInfo.password) {
                viewModel.doTransfer(onSuccess)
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
