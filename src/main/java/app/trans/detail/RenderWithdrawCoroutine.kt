/*
 * Builds the detail rows for a withdrawal record and shows them in the fragment's content layout.
 * It first looks up the token by id and suspends for the first wallet info that reports itself
 * valid. The rows are then built on the main thread in the view lifecycle scope and appended to
 * the caller's list in a fixed order. Finally they are added to the layout and dialogs are
 * dismissed.
 */
package app.trans.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.list.roundDecimalString
import app.home.list.roundDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

internal suspend fun TransDetailFragment.renderWithdraw(
    withdrawRecord: TransRecord.WithdrawRecord,
    rows: MutableList<View>
) {
    val token = updateInfoGetter.getTokenById(withdrawRecord.token.id)
    // Waits past invalid emissions so the address handed to the item converter below comes from a
    // valid wallet info.
    val uiState = walletManager.walletInfoFlow()
        .filter { value -> value.isValid }
        .first()

    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // created_at is multiplied by 1000, so it is read as seconds since the epoch.
        rows.add(
            createRow(
                getString(R.string.create_time),
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(withdrawRecord.created_at * 1000L))
            )
        )
        rows.add(
            createRow(
                getString(R.string.type),
                getString(R.string.withdraw)
            )
        )
        // The gross amount is amount plus fee as doubles, with unparsable parts counting as zero;
        // for example, amount 2 and fee 0.5 show 2.5. BigDecimal turns Double's exponent form into
        // plain digits.
        rows.add(
            createRow(
                getString(R.string.amount),
                "${
                    (withdrawRecord.amount.toDoubleOrNull() ?: 0.0) +
                            (withdrawRecord.fee.toDoubleOrNull() ?: 0.0)
                }"
                    .run {
                        BigDecimal(this).toPlainString()
                    }
                    .plus(" ")
                    .plus(token?.symbol ?: "")
            )
        )
        rows.add(
            createRowView(
                getString(R.string.handling_fee), "${withdrawRecord.fee.toBigDecimalOrNull()
                    ?.toPlainString() ?: "0"} ${token?.symbol ?: ""}", 0
            ) {
                showConfirmDialog(
                    getString(R.string.handling_fee),
                    getString(R.string.desc_handling_fee),
                    getString(R.string.i_know)
                )
            }
        )
        rows.add(
            createRow(
                getString(R.string.actual_receiving_amount),
                "${withdrawRecord.amount} ${token?.symbol ?: ""}"
            )
        )
        // Each value is rounded to 4 decimals before summing, then the sum is rounded to 2.
        rows.add(
            createRow(
                getString(R.string.total_value),
                "$${
                    roundDouble(
                        roundDecimalString(withdrawRecord.value, 4).toDouble() +
                                roundDecimalString(withdrawRecord.fee_value, 4).toDouble(),
                        2
                    )
                }"
            )
        )
        val item = transViewConverter.createItem(
            withdrawRecord,
            uiState?.address.orEmpty()
        )
        rows.add(
            createRow(
                getString(R.string.status), item.status, img = item.statusIconRes
            )
        )
        // Rows reach the layout only here, after all are built, including any the caller had
        // already put in the list.
        rows.forEach { getContentLayout().addView(it) }
        dismissDialogs()
    }
}
