/*
 * Runs the confirmed deposit or withdrawal while the loading flag is raised, then lowers it and
 * sets loaded to false.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

internal suspend fun DepositWithdrawViewModel.bioPass(
    confirmData: ConfirmData
) {
    loading.postValue(true)
    // Any other confirm type runs nothing, but loading is still raised and lowered.
    when (confirmData) {
        is DepositConfirmData -> launchTransaction(confirmData)
        is WithdrawConfirmData -> doWithdraw(confirmData)
        else -> null
    }
    loaded = false
    loading.postValue(false)
}
