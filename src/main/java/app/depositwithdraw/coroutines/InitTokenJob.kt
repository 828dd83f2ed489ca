/*
 * Reloads the given token, passing true only when direction is exactly 1.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

internal suspend fun DepositWithdrawViewModel.initToken(tokenId: Int, direction: Int) {
    reload(tokenId, direction == 1)
}
