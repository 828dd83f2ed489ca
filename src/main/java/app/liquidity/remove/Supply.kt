/*
 * Submits an add-liquidity request through the wallet's transfer2 flow and reflects the result in
 * the view model. A failure becomes a toast chosen from the server error code or the exception
 * message, is logged, and clears loadingData. Each emitted summary clears loadingData, is stored
 * in summaryData and then fires dataUpdateTrigger.
 */
package app.liquidity.remove

import f.a.a.error.ServerResponseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel
import timber.log.Timber

internal class Supply constructor(private val viewModel: AddLiquidityViewModel, private val request: AddLiquidityConfirmData) {
    suspend operator fun invoke() {
        viewModel.meltanorWallet.transfer2(request)
            .flowOn(Dispatchers.Main)
            .catch { e ->
                run {
                    if (e is ServerResponseException) {
                        // Server error codes; -1 when the response carried no error body
                        val code = e.networkError?.code ?: -1
                        // For example, code 10007 shows the operation-limit hint, while a missing
                        // error body gives -1 and the toast reads "error: -1".
                        when (code) {
                            10006 -> {
                                viewModel.toast(viewModel.getStringFrom(R.string.add_liquidity_min_amount_hint))
                            }
                            10007 -> {
                                viewModel.toast(viewModel.getStringFrom(R.string.operation_limit_invalid_hint))
                            }
                            else -> {
                                viewModel.toast("error: $code")
                            }
                        }
                    } else {
                        viewModel.toast(viewModel.getStringFrom(R.string.failed) + ": " + e.message)
                    }
                    Timber.e(e)
                    viewModel.loadingData.value = false
                }
            }
            .collect { summary ->
                viewModel.loadingData.value = false
                viewModel.summaryData.value = summary
                viewModel.dataUpdateTrigger.trigger()
            }
    }
}
