/*
 * Loads pages of the wallet's swap records and turns each into a row showing the token pair,
 * creation time, status and received amount. fetchPage returns a deferred request for swaps only.
 * mapItems keeps just SwapRecord instances and uses transViewConverter only for the status text
 * and icon.
 */
package org.meltanor.wallet.transaction.records

import android.content.Context
import app.api.TxRecordApi
import app.base.ui.BaseLoadListViewModel
import app.base.ui.PaginatedData
import org.meltanor.wallet.network.MeltaNorResponse
import app.home.list.roundDecimalString
import app.trans.view.SwapRecordViewItem
import app.trans.view.TransViewItemFactory
import account.receive.WalletService
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import java.text.SimpleDateFormat
import java.util.Date

class SwapRecordListViewModel(
    private val context: Context,
    private val recordService: TxRecordApi,
    private val walletManager: WalletService,
    private val transViewConverter: TransViewItemFactory,
) : BaseLoadListViewModel<TransRecord, SwapRecordViewItem>() {
    override fun getContext() = context

    override suspend fun mapItems(items: List<TransRecord>): List<SwapRecordViewItem> {
        return items
            .filterIsInstance<TransRecord.SwapRecord>()
            .map {
                // The address is looked up again for every record, from the first valid wallet. If
                // the flow ends with no valid wallet, it falls back to "". fetchPage instead takes
                // the first emission without this check.
                val address = walletManager.walletFlow().filter { it.isValid() }.firstOrNull()?.address ?: ""
                val data = transViewConverter.createItem(it, address)
                SwapRecordViewItem(
                    data = it,
                    tokenPair = """${it.token.symbol_a}${context.resources.getString(R.string.swap_to)}${it.token.symbol_b}""",
                    createAt = SimpleDateFormat("MM/dd HH:mm:ss").format(Date(it.created_at * 1000)),
                    statusRes = data.status,
                    statusIconRes = data.statusIconRes,
                    amountB = "${it.amount.amount_b.roundDecimalString(6)} ${it.token.symbol_b}"
                )
            }
    }

    override suspend fun fetchPage(page: Int, pageSize: Int): suspend () -> MeltaNorResponse<PaginatedData<TransRecord>> = {
        val address = walletManager.walletFlow().first().address
        recordService.getTransRecordsByType(
            "Swap",
            address,
            page,
            pageSize
        ) as MeltaNorResponse<PaginatedData<TransRecord>>
    }
}
