/*
 * Looks up the token's asset through the observer's view model and posts a label to the observer's
 * LiveData. If no asset is found the label is "--". Otherwise it is the localized
 * available-balance prefix, the decimal amount and the token symbol that TextHelpers appends.
 */
package app.transaction.transfer

import app.text.TextHelpers
import app.transaction.transfer.BaseTransferViewModel.TokenChangeObserver
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token

internal class AvailableBalanceCoroutine(
    private val owner: TokenChangeObserver, private val token: Token
) {

    suspend fun run() {
        val availableBalance = this.owner.viewModel.getTokenAsset(this.token)
        if (availableBalance == null) {
            this.owner.label.postValue("--")
        } else {
            val availableBalanceText = StringBuilder(
                "${
                    this.owner.viewModel.context.getString(R.string.available_balance)
                }: ${availableBalance.amountDecimal}"
            ).let { TextHelpers.appendTokenSymbol(token, it) }
            this.owner.label.postValue(availableBalanceText)
        }
    }


}
