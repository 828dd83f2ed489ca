/*
 * Switches direction by reloading the token with the opposite of the current deposit flag.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

internal suspend fun DepositWithdrawViewModel.toggleDirection(isDeposit: Boolean, token: Token) {
    reload(token.id, !isDeposit)
}
