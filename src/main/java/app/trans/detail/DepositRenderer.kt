/*
 * Builds the detail rows for a deposit record and puts them on screen. render suspends to look up
 * the token and the wallet address. It then switches to the main thread, appends the create time,
 * type, amount, value and status rows to the shared views list, attaches that list to
 * contentLayout and dismisses the fragment's dialogs.
 */
package app.trans.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import app.home.list.formatDate
import app.home.list.roundDouble

/**
 * 渲染存款（Deposit）交易详情
 */
class DepositRenderer(
    private val fragment: TransDetailFragment,
    private val record: TransRecord.DepositRecord,
    private val views: MutableList<View>
) {
    
    /**
     * 渲染存款交易详情
     */
    suspend fun render() {
        val token = fragment.updateInfoGetter.getToken(record.token.id)
        // first() suspends until a wallet info that passes isValid is emitted, and only that one's
        // address is used.
        val address = fragment.walletManager.walletInfo.filter { it.isValid() }.first()?.address
        
        // The rows are built on the main thread in the view's lifecycle scope, so they are not
        // built if the view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // created_at holds seconds, so it is multiplied by 1000 to get milliseconds, e.g. 90
            // becomes 90000.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.create_time),
                    formatDate(record.created_at * 1000L, "yyyy/MM/dd HH:mm:ss")
                )
            )
            
            val deposit = fragment.getString(R.string.deposit)
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.type), 
                    deposit
                )
            )
            
            // An unparseable amount shows as 0.0, and a missing token leaves only a trailing
            // space.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.amount),
                    "${record.amount.toDoubleOrNull() ?: 0.0} ${token?.symbol ?: ""}"
                )
            )
            
            // The first $ is a literal dollar sign, followed by the record's dollar value rounded
            // to two decimals.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.value),
                    "$${roundDouble(record.value.toDoubleOrNull() ?: 0.0, decimalLength = 2)}"
                )
            )
            
            val item = fragment.transViewConverter.createItem(record, address ?: "")
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.status),
                    item.status, 
                    item.statusIconRes
                )
            )
            
            // Every view in the list is attached, including any the caller added before render.
            views.forEach { fragment.contentLayout.addView(it) }
            fragment.dismissDialogs()
        }
    }
}
