/*
 * Submits a swap through the repository with the confirmed parameters. The loading flag is raised
 * first and cleared on both the failure and the success path. Server errors are mapped by code to
 * hint strings, and any other error shows a generic failure and is logged. Each emitted result
 * sets lastSelectedFlag to true.
 */
package app.exchange.ui

import f.a.a.error.ServerResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import org.meltanor.wallet.R
import org.meltanor.wallet.main.exchange.SwapViewModel
import timber.log.Timber

class SwapConfirmRoutine(
    private val viewModel: SwapViewModel,
    private val confirmParams: SwapConfirmData
) {
    suspend operator fun invoke() {
        viewModel._loading.postValue(true)
        // Runs on the caller's IO dispatcher, so the state is posted to the main thread.
        viewModel.swapRepository.swap(
            confirmParams.pairAddress,
            confirmParams.tokenIn,
            confirmParams.tokenOut,
            confirmParams.amountIn,
            confirmParams.amountOutMin,
            confirmParams.feeIn
        ).catch {
            if (it is ServerResponseException) {
                // A missing networkError or code becomes -1 and falls to the else branch. For
                // example, code 10006 shows the minimum-amount hint.
                when (it.networkError?.code ?: -1) {
                    10006 -> {
                        viewModel.showErrorRes(R.string.swap_min_amount_hint)
                    }
                    10007 -> {
                        viewModel.showErrorRes(R.string.operation_limit_invalid_hint)
                    }
                    else -> {
                        viewModel.showErrorMessage("error: ${it.networkError?.code ?: -1}")
                    }
                }
            } else {
                viewModel.showErrorRes(R.string.failed)
                Timber.e(it)
            }
            // Loading has to be cleared here because the collect block below runs only for emitted
            // values, not for failures.
            viewModel._loading.postValue(false)
        }.collect { swapRespId ->
            Timber.d("swap commit success: $swapRespId")
            viewModel.lastSelectedFlag.postValue(true)
            viewModel._loading.postValue(false)
        }
    }
}
