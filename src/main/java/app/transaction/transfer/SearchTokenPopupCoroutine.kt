/*
 * Builds the token picker's list: it reads the wallet info, fetches the token list, then matches
 * each token to the asset held on the current layer by token id. A token without an asset gets
 * balance "0"; the others get their decimal amount rounded to six places. The list is sorted by
 * balance, largest first, and posted to the view model's tokenList. Invalid or missing wallet
 * info, or a null token list, shows a toast and posts nothing.
 */
package app.transaction.transfer

import app.exchange.ui.TokenPriceData
import app.asset.TokenAssetItem
import app.home.list.fetchDealsDefault
import app.home.list.roundDecimal
import app.home.list.toMapByKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R

internal class SearchTokenPopupCoroutine(private val viewModel: BaseTransferViewModel<*>) {
        fun run() {
            // runBlocking holds the calling thread until the wallet flow's first emission, which
            // is why onPopupShown runs this on Dispatchers.IO.
            val walletInfo = runBlocking { viewModel.walletManager.walletInfoFlow().first() }
            // Comparing with true also sends a null wallet info to the error toast.
            if (walletInfo?.isValid() != true) {
                viewModel.showToast(R.string.wallet_data_error)
            } else {
                val tokenList = fetchDealsDefault(viewModel.getUpdateInfoGetter())
                if (tokenList == null) {
                    viewModel.showToast(R.string.network_error)
                } else {
                    // Asset items keyed by token id
                    val balanceList = if (!viewModel.isLayer1()) {
                        // A failed query on either layer gives an empty map, so every token then
                        // shows a balance of "0".
                        val layer2Assets = queryLayer2Assets(viewModel.getTransferRepository())
                        if (layer2Assets != null) {
                            layer2Assets.assetItems?.filterIsInstance<TokenAssetItem>()?.toMapByKey(TokenIdSelector.legacyIdSelector) ?: emptyMap()
                        } else {
                            emptyMap()
                        }
                    } else {
                        val layer1Assets = queryLayer1Assets(viewModel.getTransferRepository())
                        if (layer1Assets != null) {
                            layer1Assets.assetItems
                                ?.filterIsInstance<TokenAssetItem>()
                                ?.toMapByKey(TokenIdSelector.v0IdSelector)
                                ?: emptyMap()
                        } else {
                            emptyMap()
                        }
                    }
                    val priceList = tokenList.map { token ->
                        val newBalanceData = balanceList[token.id]
                        if (newBalanceData == null) {
                            TokenPriceData(
                                id = token.id,
                                symbol = token.symbol,
                                icon = token.icon,
                                balance = "0"
                            )
                        } else {
                            val balance =
                                newBalanceData.amountDecimal.roundDecimal(6).toPlainString()
                            TokenPriceData(
                                id = token.id,
                                symbol = token.symbol,
                                icon = token.icon,
                                balance = balance
                            )
                        }
                    }.sortedWith(BalanceComparator())
                    // postValue is used because this runs off the main thread.
                    viewModel.tokenList.postValue(priceList)
                }
            }
        }

        /**
         * Serves as the key selector for toMapByKey. The cast to TokenAssetItem holds because
         * filterIsInstance runs first.
         */
        private class TokenIdSelector private constructor(private val index: Int) :
            (Any) -> Any {
            override operator fun invoke(t: Any): Any {
                return when (this.index) {
                    0 -> (t as TokenAssetItem).token.id
                    else -> (t as TokenAssetItem).token.id
                }
            }

            companion object {
                val legacyIdSelector = TokenIdSelector(0)
                val v0IdSelector = TokenIdSelector(1)
            }


        }

        // Highest balance first
        private class BalanceComparator : Comparator<TokenPriceData> {
            override fun compare(p0: TokenPriceData, p1: TokenPriceData): Int {
                // This compares the balances as numbers, in descending order.
                return compareValues(p1.balance.toBigDecimal(), p0.balance.toBigDecimal())
            }

        }

    }
