/*
 * Loads token, pair, price, quote and fee data for the liquidity form and writes it into the view
 * model's observable fields. It raises both loading flags, then checks each input in order: wallet
 * address, then token A, and then either a token-A-only state or token B and the pair, followed by
 * price, quotes and fee. A missing required value ends the run through failure with a network
 * error toast and a numeric code. Every return goes through finish, which clears both flags.
 */
package app.liquidity.remove

import app.feed.RequestHelper
import kotlinx.coroutines.flow.first
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel
import java.math.BigDecimal

/**
 * forceUpdate matters only on the full success path, where it zeroes amountAValue and
 * amountBValue.
 */
internal class UpdateToken constructor(private val viewModel: AddLiquidityViewModel, private val tokenAId: Int, private val tokenBId: Int?, private val forceUpdate: Boolean) {

    suspend operator fun invoke() {
        viewModel.loadingData.value = true
        viewModel.loading.value = true
        // A missing wallet info emission or a null address falls back to an empty string, so both
        // cases fail the blank check below.
        val address = viewModel.walletManager.getWalletInfo().first()?.address ?: ""
        if (address.isBlank()) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": " + 901031)
            return
        }
        val token1 = viewModel.infoGetter.getToken(tokenAId)
        if (token1 == null) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": 901001")
            return
        }
        // With no token B, only token A's fields are filled; pairData, priceData and priceInput
        // keep whatever values they held.
        if (tokenBId == null) {
            // toBigDecimalOrNull turns an unparseable or missing amount into null: "12.5" gives
            // 12.5, but "abc" clears amountAInput.
            val holdingA = viewModel.assetManager.getTokenAsset(tokenAId)?.amountDecimal?.toBigDecimalOrNull()
            // The token price, not a balance, is what ends up in lpAmountInput.
            val balanceA = viewModel.infoGetter.getTokenPrice(tokenAId)?.price?.toBigDecimalOrNull()
            viewModel.tokenAData.value = token1
            viewModel.lpAmountInput.value = balanceA
            viewModel.amountAInput.value = holdingA
            viewModel.tokenBData.value = null
            viewModel.slippageInput.value = null
            viewModel.amountBInput.value = null
            viewModel.quotesData.value = null

            finish()
            return
        }

        val token2 = viewModel.infoGetter.getToken(tokenBId)
        if (token2 == null) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": 901001")
            return
        }

        val pair = viewModel.infoGetter.getPair(tokenAId, tokenBId)
        // An unknown pair is not treated as an error: both tokens are shown and the pair-dependent
        // fields are cleared, while lpAmountInput, slippageInput and priceInput are left
        // untouched.
        if (pair == null) {
            viewModel.tokenAData.value = token1
            viewModel.tokenBData.value = token2
            viewModel.pairData.value = null
            viewModel.priceData.value = null
            viewModel.quotesData.value = null
            viewModel.amountAInput.value = null
            viewModel.amountBInput.value = null

            finish()
            return
        }

        val price = viewModel.infoGetter.getPairPrice(pair.id)
        if (price == null) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": 901012")
            return
        }

        val quotes = viewModel.infoGetter.getQuotes(tokenAId, tokenBId)
        if (quotes == null) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": 901013")
            return
        }

        val fee = RequestHelper.fetchData({ viewModel.walletService.getTransFee(address) }, 1)
        if (fee == null) {
            failure(viewModel.getStringFrom(R.string.network_error) + ": 901021")
            return
        }

        val holdingA = viewModel.assetManager.getTokenAsset(tokenAId)?.amountDecimal?.toBigDecimalOrNull()
        val holdingB = viewModel.assetManager.getTokenAsset(tokenBId)?.amountDecimal?.toBigDecimalOrNull()
        val balanceA = viewModel.infoGetter.getTokenPrice(tokenAId)?.price?.toBigDecimalOrNull()
        val balanceB = viewModel.infoGetter.getTokenPrice(tokenBId)?.price?.toBigDecimalOrNull()
        viewModel.tokenAData.value = token1
        viewModel.tokenBData.value = token2
        viewModel.pairData.value = pair
        viewModel.priceData.value = price
        viewModel.quotesData.value = quotes
        viewModel.amountAInput.value = holdingA
        viewModel.amountBInput.value = holdingB
        viewModel.lpAmountInput.value = balanceA
        viewModel.slippageInput.value = balanceB
        // The fee's add_liquidity string becomes null if it does not parse as a number.
        viewModel.priceInput.value = fee.add_liquidity.toBigDecimalOrNull()

        finish()
        // Zeroing happens after finish, so the loading flags are already false when the amount
        // values change.
        if (forceUpdate) {
            viewModel.amountAValue.value = BigDecimal.ZERO
            viewModel.amountBValue.value = BigDecimal.ZERO
        }
    }


    /**
     * Shows the error text as a toast and clears both loading flags; each caller returns right
     * after.
     */
    private fun failure(error: String) {
        viewModel.toast(error)
        finish()
    }

    private fun finish() {
        viewModel.loadingData.value = false
        viewModel.loading.value = false
    }
}
