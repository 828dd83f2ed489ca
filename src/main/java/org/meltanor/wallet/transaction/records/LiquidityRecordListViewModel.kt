/*
 * Loads pages of the wallet's add- and remove-liquidity records and turns them into rows with two
 * token icons, a summary line and a status colour. fetchPage returns a deferred request for both
 * liquidity types, and mapItems converts a list of records, dropping any other type. Both take the
 * wallet address from the first value of walletFlow, so each waits for that flow to emit.
 */
package org.meltanor.wallet.transaction.records

import android.content.Context
import app.api.TxRecordApi
import app.base.ui.BaseLoadListViewModel
import app.base.ui.PaginatedData
import org.meltanor.wallet.network.MeltaNorResponse
import app.hilt.lp.AddRemoveRecordWithIcon as LiquidityRecordViewItem
import app.home.list.roundDecimal
import app.service.AppQueries
import app.trans.view.AddRemoveLiquidityViewItem
import app.trans.view.TransViewItemFactory
import account.receive.WalletService
import kotlinx.coroutines.flow.first
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord

class LiquidityRecordListViewModel(
    private val context: Context,
    private val recordService: TxRecordApi,
    private val walletManager: WalletService,
    private val transViewConverter: TransViewItemFactory,
    private val updateInfoGetter: AppQueries,
) : BaseLoadListViewModel<TransRecord, LiquidityRecordViewItem>() {
    override fun getContext() = context

    private fun getResourceString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Each kept record first goes through transViewConverter. Token metadata for id_a and id_b is
     * then looked up through updateInfoGetter to supply icons and symbols. An unknown token leaves
     * its icon and symbol as empty strings.
     */
    override suspend fun mapItems(items: List<TransRecord>): List<LiquidityRecordViewItem> {
        val address = walletManager.walletFlow().first().address
        return items
            .filter {
                it is TransRecord.AddLiquidityRecord ||
                it is TransRecord.RemoveLiquidityRecord
            }
            .map {
                val data = transViewConverter.createItem(it, address) as AddRemoveLiquidityViewItem
                // The add and remove branches differ only in the summary pattern resource. A
                // failed record gets text_dark_red and a successful one text_gray.
                if (it is TransRecord.AddLiquidityRecord) {
                    val token = updateInfoGetter.getToken(it.token.id_a)
                    val token_b = updateInfoGetter.getToken(it.token.id_b)
                    return@map LiquidityRecordViewItem(
                        data,
                        token?.icon ?: "",
                        token_b?.icon ?: "",
                        getResourceString(R.string.pattern_add_token_a_and_b)
                            .format(
                                "${it.amount.amount_a.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token?.symbol ?: ""}",
                                "${it.amount.amount_b.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token_b?.symbol ?: ""}",
                            ),
                        if (it.success) R.color.text_gray else R.color.text_dark_red
                    )
                } else if (it is TransRecord.RemoveLiquidityRecord) {
                    val token = updateInfoGetter.getToken(it.token.id_a)
                    val token_b = updateInfoGetter.getToken(it.token.id_b)
                    return@map LiquidityRecordViewItem(
                        data,
                        token?.icon ?: "",
                        token_b?.icon ?: "",
                        getResourceString(R.string.pattern_remove_token_a_and_b)
                            .format(
                                "${it.amount.amount_a.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token?.symbol ?: ""}",
                                "${it.amount.amount_b.toBigDecimalOrNull()?.roundDecimal(4)?.toPlainString() ?: ""}${token_b?.symbol ?: ""}",
                            ),
                        if (it.success) R.color.text_gray else R.color.text_dark_red
                    )
                } else {
                    LiquidityRecordViewItem(
                        data,
                        "",
                        "",
                        getResourceString(R.string.text_none),
                        if (it.success) R.color.text_gray else R.color.text_dark_red
                    )
                }
            }
    }

    /**
     * The address is read inside the returned lambda, so it is taken each time the request runs
     * rather than when fetchPage is called. The type string asks for both liquidity record kinds
     * in one query.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int): suspend () -> MeltaNorResponse<PaginatedData<TransRecord>> = {
        val address = walletManager.walletFlow().first().address
        recordService.getTransRecordsByType(
            "AddLiquidity|RemoveLiquidity",
            address,
            page,
            pageSize
        ) as MeltaNorResponse<PaginatedData<TransRecord>>
    }
}
