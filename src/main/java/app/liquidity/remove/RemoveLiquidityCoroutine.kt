/*
 * Submits a liquidity withdrawal through the view model's operations flow and turns any failure
 * into a toast. The loading flag is cleared on both success and failure.
 */
package app.liquidity.remove

import f.a.a.error.ServerResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel
import timber.log.Timber

internal suspend fun RemoveLiquidityViewModel.removeLiquidity(confirmData: RemoveLiquidityConfirmData) {
    meltaNorOperations.withdraw(confirmData)
        .flowOn(Dispatchers.Main)
        .catch { e ->
            if (e is ServerResponseException) {
                // A missing networkError or code becomes -1, which ends up in the generic "error:
                // -1" toast.
                when(e.networkError?.code ?: -1) {
                    10006 -> {
                        toast(getStringFrom(R.string.remove_liquidity_min_amount_hint))
                    }
                    10007 -> {
                        toast(getStringFrom(R.string.operation_limit_invalid_hint))
                    }
                    else -> {
                        toast("error: ${e.networkError?.code ?: -1}")
                    }
                }
            } else {
                toast(getStringFrom(R.string.failed) + ": " + e.message)
            }
            Timber.e(e)
            // catch handles the exception and emits nothing, so collect ends normally. Loading
            // must therefore be cleared here as well.
            loadingData.value = false
        }.collect {
            loadingData.value = false
            resultText.value = it
            dataUpdateTrigger.tick()
        }
}
