/*
 * Builds the list of tokens that can be paired with the selected side of the swap and posts it to
 * tokenList together with the user's balances. It reads wallet info synchronously and picks tokenB
 * or tokenA by isReverse. It then fetches deals and tickers, keeps the deals that have a ticker
 * with the selected token in either id order, and joins them to TokenAssetItem balances by token
 * id. A wallet, selection or deals failure is reported through showErrorRes and ends the build.
 */
package app.exchange.ui

import app.home.list.fetchDealsDefault
import app.home.list.fetchTickersDefault
import app.home.list.roundDecimal
import app.home.list.toMapByKey
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.main.exchange.SwapViewModel
import app.asset.TokenAssetItem

fun SwapViewModel.searchTokenPopup(isReverse: Boolean) {
    // runBlocking holds the calling thread until the first wallet info value arrives.
    val walletInfo = runBlocking{ walletManager.walletInfoFlow().first() }
    if(walletInfo == null || !walletInfo.isValid()) {
        showErrorRes(R.string.wallet_data_error)
        return
    }
    val selected = if (isReverse) {
        selectedComponent.value?.tokenB
    } else {
        selectedComponent.value?.tokenA
    }
    if(selected == null) {
        showErrorRes(R.string.please_select_token_pair)
        return
    }

    val pairList = mutableListOf<Token>()
    val dealsL2 = fetchDealsDefault(updateInfoGetter)
    if (dealsL2 == null) {
        showErrorRes(R.string.network_error)
        return
    }
    val tickers = fetchTickersDefault(updateInfoGetter)
    // Tickers are keyed "idA_idB". Without tickers the map is empty, so no deal matches and an
    // empty list is posted.
    val tickerMap = tickers?.toMapByKey { "${it.id_a}_${it.id_b}" } ?: emptyMap()
    dealsL2.filterTo(pairList) {
        // Both orders are checked: for selected id 7 and deal id 3, "3_7" is tried first, then
        // "7_3".
        val pair = tickerMap["${it.id}_${selected.id}"] ?: tickerMap["${selected.id}_${it.id}"]
        pair != null
    }
    val assetInfo = assetManager.getAssetL2(false)
    val assetMap = assetInfo?.assetItems?.filterIsInstance<TokenAssetItem>()?.toMapByKey {
        it.token.id
    } ?: emptyMap()
    val assetRes = ArrayList<TokenPriceData>(pairList.size)
    pairList.forEach {
        val r = assetMap[it.id]
        // Tokens that have no held asset are listed with balance "0".
        if(r == null) {
            assetRes.add(TokenPriceData(it.id, it.symbol, it.icon, "0"))
        } else {
            // The balance is a plain 6-decimal string, so the Double parse in the sort below can
            // read it.
            val balance = roundDecimal(r.amountDecimal, 6).toPlainString()
            assetRes.add(TokenPriceData(it.id, it.symbol, it.icon, balance))
        }
    }
    // Largest balance first
    tokenList.postValue(assetRes.sortedWith{ a: TokenPriceData, b: TokenPriceData ->
        b.balance.toDouble().compareTo(a.balance.toDouble())
    })
}
