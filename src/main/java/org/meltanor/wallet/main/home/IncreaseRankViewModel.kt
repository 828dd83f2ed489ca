/*
 * Fetches the token rank for "diff" and turns each token into a display row with a dollar price, a
 * signed percentage and a background chosen by the sign of the change. The base list view model
 * supplies the fetch through createFetchRequest and hands the fetched items to applyItems.
 */
package org.meltanor.wallet.main.home

import androidx.lifecycle.MutableLiveData
import app.base.ui.BaseStaticListViewModel
import app.home.list.IncreaseViewItem
import app.home.list.formatPercentage
import app.home.list.roundDecimal
import app.api.WalletApi
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TokenOutline
import org.meltanor.wallet.network.MeltaNorResponse
import java.math.BigDecimal

class IncreaseRankViewModel(
    private val service: MeltaNorApi
) : BaseStaticListViewModel<TokenOutline, IncreaseViewItem>() {

    override fun createFetchRequest(): suspend () -> MeltaNorResponse<List<TokenOutline>> = {
        service.getTokenRank("diff")
    }

    override fun applyItems(items: List<TokenOutline>, viewItemsLiveData: MutableLiveData<List<IncreaseViewItem>>) {
        val vItems = items.map { d ->
            val price = "${'$'}${ (d.price.toBigDecimalOrNull() ?: BigDecimal.ZERO).roundDecimal(2).toPlainString() }"
            // An unparseable price or diff falls back to zero, so a diff of "abc" gives 0.0 and
            // therefore the red background.
            val diff = d.diff.toDoubleOrNull() ?: 0.0
            IncreaseViewItem(
                symbolId = d.id,
                symbol = d.symbol,
                price = price,
                increase = formatPercentage(diff, 2, true),
                background = if (diff >= 0) R.drawable.bg_rect_red else R.drawable.bg_rect_green
            )
        }
        viewItemsLiveData.value = vItems
    }
}

/**
 * Passes the named arguments to the IncreaseViewItem constructor in its positional order.
 */
private fun IncreaseViewItem(symbolId: Int, symbol: String, price: String, increase: String, background: Int) =
    app.home.list.IncreaseViewItem(symbolId, symbol, price, increase, background)
