/*
 * Checks the status text and icon that TransViewItemFactoryImpl.createItem gives each TransRecord
 * kind, compared against the app's string and drawable resources. A record with success = false
 * shows failed with the red cross, even when its status is verified. Otherwise deposits and
 * withdrawals show their own texts: without an icon while unconfirmed or pending, and with the
 * green double check once verified. Transfers are labelled sent or received by comparing their
 * from address with me.
 */
package app.trans.view

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import org.robolectric.RobolectricTestRunner

/** Status text and icon of each record kind, as the record lists and the detail show them. */
@RunWith(RobolectricTestRunner::class)
class StatusLabelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val factory = TransViewItemFactoryImpl(context)
    private val me = "0xabc"

    /**
     * label pairs the item's status text with statusIconRes, where 0 means no icon is shown.
     */
    private fun label(record: TransRecord) = factory.createItem(record, me).let { it.status to it.statusIconRes }

    @Test
    fun failureWinsThenEachKindHasItsOwnLabel() {
        assertEquals(context.getString(R.string.failed) to R.drawable.ic_cross_mark_red,
            label(TransRecord.WithdrawRecord(status = "verified", success = false)))
        assertEquals(context.getString(R.string.confirming) to 0, label(TransRecord.DepositRecord(status = "unconfirmed")))
        assertEquals(context.getString(R.string.finished) to R.drawable.ic_double_check_mark_green, label(TransRecord.DepositRecord(status = "verified")))
        assertEquals(context.getString(R.string.submitted) to 0, label(TransRecord.WithdrawRecord(status = "pending")))
        assertEquals(context.getString(R.string.remitted) to R.drawable.ic_double_check_mark_green, label(TransRecord.WithdrawRecord(status = "verified")))
        // "0xABC" against me "0xabc" still counts as sent, so the address comparison ignores case.
        assertEquals(context.getString(R.string.send_success), label(TransRecord.TransferRecord(status = "pending", from = "0xABC")).first)
        assertEquals(context.getString(R.string.received), label(TransRecord.TransferRecord(status = "pending", from = "0xdef")).first)
        assertEquals(context.getString(R.string.chained), label(TransRecord.SwapRecord(status = "verified")).first)
    }
}
