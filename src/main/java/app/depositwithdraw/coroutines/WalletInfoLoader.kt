/*
 * Suspends until the wallet manager's flow emits and returns that first wallet info, which may be
 * null.
 */
package app.depositwithdraw.coroutines

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel
import org.meltanor.wallet.wallet.data.WalletInfo

internal suspend fun DepositWithdrawViewModel.loadWalletInfo(): WalletInfo? {
    return walletManager.walletInfoFlow().first()
}
