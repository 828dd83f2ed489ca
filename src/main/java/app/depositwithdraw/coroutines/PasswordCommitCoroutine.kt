/*
 * Checks a typed password against the first valid wallet from the wallet manager's flow. On a
 * match, it hands the confirmed action to the view model, either launching a deposit transaction
 * or doing a withdrawal. The loaded flag and the loading LiveData bracket the whole check.
 */
package app.depositwithdraw.coroutines

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.text.TextHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

suspend fun passwordCommitCoroutine(
    viewModel: DepositWithdrawViewModel,
    password: String,
    action: ConfirmData
) {
    viewModel.loaded = true
    viewModel.loading.postValue(true)
    // firstOrNull suspends until a valid wallet is emitted; if the flow completes without one,
    // wallet is null and the error toast is shown.
    val wallet = viewModel.walletManager.walletInfoFlow().filter { it.isValid() }.firstOrNull()
    if (wallet == null) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(
                viewModel.context,
                viewModel.context.getText(R.string.wallet_data_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    } else if (password != wallet.password) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            TextHelpers.showToastFromResource(
                viewModel.context,
                R.string.password_incorrect,
                viewModel.context,
                Toast.LENGTH_SHORT
            )
        }
    } else {
        if (action is DepositConfirmData) {
            viewModel.launchTransaction(action)
        } else if (action is WithdrawConfirmData) {
            viewModel.doWithdraw(action)
        }
    }
    // The reset runs on every path, including a missing wallet, a wrong password, or an action of
    // neither subtype.
    viewModel.loaded = false
    viewModel.loading.postValue(false)
}
