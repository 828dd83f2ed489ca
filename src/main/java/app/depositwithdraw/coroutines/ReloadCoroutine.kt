/*
 * Reloads the given token id, treating an unset isDeposit value as true.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

suspend fun reloadCoroutine(viewModel: DepositWithdrawViewModel, id: Int) {
    viewModel.reloadToken(id, viewModel.isDeposit.value ?: true)
}
