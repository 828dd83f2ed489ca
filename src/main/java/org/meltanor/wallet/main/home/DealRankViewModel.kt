/*
 * Turns a fetched list of TokenOutline into dollar-formatted DealRankViewItem rows for a static
 * list view model. The base class hooks split the work: one supplies the suspend fetch request,
 * and the other maps the fetched list and publishes the rows.
 */
package org.meltanor.wallet.main.home

import androidx.lifecycle.MutableLiveData
import app.api.WalletApi
import app.base.ui.BaseStaticListViewModel
import app.home.list.DealRankViewItem
import app.home.list.roundDecimal
import app.home.list.roundDecimalString
import org.meltanor.wallet.app.data.TokenOutline
import org.meltanor.wallet.network.MeltaNorResponse
import java.math.BigDecimal

class DealRankViewModel(val service: MeltaNorApi) : BaseStaticListViewModel<TokenOutline, DealRankViewItem>() {

    override fun createFetchRequest(): suspend () -> MeltaNorResponse<List<TokenOutline>> {
        return { service.getTokenRank("value") }
    }

    override fun applyItems(items: List<TokenOutline>, viewItemsLiveData: MutableLiveData<List<DealRankViewItem>>) {
        val viewItems = items.map {
            // A price that doesn't parse as a number becomes zero rather than dropping the row, so
            // each outline still yields exactly one item.
            val price = it.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
            DealRankViewItem(
                    it.id,
                    it.symbol,
                    price = StringBuilder().append('$').append(price.roundDecimal(2).toPlainString()).toString(),
                    volume = StringBuilder().append('$').append(it.value24.roundDecimalString(0)).toString()
            )
        }
        // LiveData.value may only be set on the main thread, and each call replaces the whole
        // list.
        viewItemsLiveData.value = viewItems
    }
}

private fun DealRankViewItem(id: Int, symbol: String, price: String, volume: String) =
    app.home.list.DealRankViewItem(id, symbol, price, volume)
