/*
 * Builds the detail rows for a transfer record, which is shown as Send or Receive from the
 * wallet's point of view. render suspends to fetch the token and the first valid wallet address,
 * and compares that address with the sender. On the main thread it appends the time, type, from,
 * to, amount, value, fee and status rows to the shared views list. It then attaches the whole list
 * to contentLayout and dismisses the fragment's dialogs.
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
import app.home.list.roundDouble
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 渲染转账（Transfer）交易详情
 */
class TransferRenderer(
    private val fragment: TransDetailFragment,
    private val record: TransRecord.TransferRecord,
    private val views: MutableList<View>
) {
    
    /**
     * 渲染转账交易详情
     */
    suspend fun render() {
        val token = fragment.updateInfoGetter.getToken(record.token.id)
        // first() waits for the first wallet info that passes isValid and takes only its address.
        val address = fragment.walletManager.walletInfo.filter { it.isValid() }.first()?.address
        // The match ignores case, and a null address never matches, so the record then counts as
        // received.
        val isSend = record.from.equals(address, true)
        
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Seconds are multiplied by 1000 to get milliseconds, and the pattern is formatted
            // with the default locale and time zone.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.create_time),
                    SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(record.created_at * 1000))
                )
            )
            
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.type),
                    if (isSend) fragment.getString(R.string.send) else fragment.getString(R.string.receive)
                )
            )
            
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.from),
                    record.from
                )
            )
            
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.to),
                    record.to
                )
            )
            
            // toPlainString keeps BigDecimal out of exponent form, e.g. "1E-8" is shown as
            // "0.00000001".
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.amount),
                    "${record.amount.toBigDecimalOrNull()?.toPlainString()} ${token?.symbol ?: ""}"
                )
            )
            
            // An unparseable value falls back to 0.0 before it is rounded to two decimals.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.value),
                    "$${roundDouble(record.value.toDoubleOrNull() ?: 0.0, decimalLength = 2)}"
                )
            )
            
            // The fee is labelled with the transferred token's symbol, and tapping the row opens a
            // dialog that explains handling fees.
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.handling_fee),
                    "${record.fee.toDoubleOrNull() ?: 0.0} ${token?.symbol ?: ""}", 
                    0
                ) {
                    fragment.showConfirmDialog(
                        fragment.getString(R.string.handling_fee), 
                        fragment.getString(R.string.desc_handling_fee), 
                        fragment.getString(R.string.i_know)
                    )
                }
            )
            
            // If no address was found, an empty string is passed when the status text and icon are
            // derived.
            val item = fragment.transViewConverter.createItem(record, address ?: "")
            views.add(
                fragment.createRow(
                    fragment.getString(R.string.status),
                    item.status, 
                    item.statusIconRes
                )
            )
            
            // Dialogs are dismissed only after every view in the list, including any that were
            // already there, has been attached.
            views.forEach { fragment.contentLayout.addView(it) }
            fragment.dismissDialogs()
        }
    }
}
