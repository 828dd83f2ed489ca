package app.depositwithdraw.coroutines

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

internal suspend fun DepositWithdrawViewModel.bioPass(
    confirmData: ConfirmData
) {
    loading.value = true
    // Other ConfirmData types do nothing, but the loading flags still reset afterwards.
    when (confirmData) {
        is DepositConfirmData -> launchTransaction(confirmData)
        is WithdrawConfirmData -> doWithdraw(confirmData)
        else -> null
    }
    loaded = false
    loading.value = false
}
