/*
 * Builds the token picker list: it checks the wallet, fetches token deals, attaches each token's
 * balance from the L1 assets when depositing or the L2 assets otherwise, and posts the list sorted
 * by balance descending.
 */
package app.depositwithdraw.coroutines

import app.asset.TokenAssetItem
import app.home.list.fetchDealsDefault
import app.home.list.roundDecimal
import app.home.list.toMapByKey
import app.exchange.ui.TokenPriceData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

internal suspend fun DepositWithdrawViewModel.searchTokenPopup() {
    val walletInfo = runBlocking { walletManager.walletInfoFlow().first() }
    // A missing or invalid wallet ends here with a toast, and nothing is posted.
    if(walletInfo == null || !walletInfo.isValid()) {
        showToast(R.string.wallet_data_error)
        return
    }
    val tokenDealsList =
        updateInfoGetter.fetchDealsDefault()
    // A null deal list shows a network error and leaves tokenList unchanged.
    if (tokenDealsList == null) {
        showToast(R.string.network_error)
    } else {
        // A null isDeposit counts as withdraw, and the L2 branch keeps only TokenAssetItem entries
        // before keying them by id.
        val tokenAssetMap = if(isDeposit.value == true) {
            assetManager.getAssetL1(false)?.assetItems?.toMapByKey(AssetIdSelector.MAP_FROM_MAP) ?: mapOf()
        } else {
            assetManager.getAssetL2(false)?.assetItems?.filterIsInstance<TokenAssetItem>()?.toMapByKey(
                AssetIdSelector.MAP_FROM_LIST) ?: mapOf()
        }

        tokenList.postValue(tokenDealsList.map {
            val tokenAsset = tokenAssetMap[it.id]
            // Tokens with no matching asset get the balance "0", so they sort after every positive
            // balance.
            if (tokenAsset == null) {
                TokenPriceData(it.id, it.symbol, it.icon, "0")
            } else {
                // The balance is rounded to 6 places and written without exponent notation, and
                // AmountDescComparator parses it back for sorting.
                val balance = tokenAsset.amountDecimal.roundDecimal(6).toPlainString()
                TokenPriceData(
                    it.id,
                    it.symbol,
                    it.icon,
                    balance
                )
            }
        }.sortedWith(AmountDescComparator()))
    }
}
