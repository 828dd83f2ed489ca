/*
 * Reloads the configured default token id, or the selected token's id when that is 0, falling back
 * to 0 if there is none. A curr of 1 passes true, in the slot where reloadCoroutine passes
 * isDeposit; any other curr passes false.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

suspend fun reloadDefaultCoroutine(viewModel: DepositWithdrawViewModel, curr: Int) {
    val id = viewModel.appStateHelper.loadTransConf().defaultDepositWithdrawTokenId
    if (id != 0) {
        viewModel.reloadToken(id, if (curr == 1) true else false)
    } else {
        val token = viewModel.updateInfoGetter.selectedToken
        val defId = token?.id ?: 0
        viewModel.reloadToken(defId, if (curr == 1) true else false)
    }
}
