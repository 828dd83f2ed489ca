/*
 * Builds the detail rows for a swap transaction and attaches them to the detail fragment's content
 * layout. render() first suspends to look up both tokens and to wait for the first valid wallet
 * info. It then launches a main-thread job in the view lifecycle scope, and that job appends the
 * time, operation, value, fee, handling fee and status rows to the shared rows list. The job then
 * adds every view in that list to the layout and dismisses the fragment's dialogs. render()
 * returns as soon as that job is launched, not when it finishes.
 */
package app.trans.detail

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.home.list.roundDouble
import app.home.list.roundEffectiveString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import java.text.SimpleDateFormat
import java.util.Date

class RenderSwapCoroutine(
    private val fragment: TransDetailFragment,
    private val swapRecord: TransRecord.SwapRecord,
    private val rows: MutableList<View>
) {
    suspend fun render() {
        val tokenA = fragment.getUpdateInfoGetter().getToken(swapRecord.token.id_a)
        val tokenB = fragment.getUpdateInfoGetter().getToken(swapRecord.token.id_b)

        // Takes the first emission whose isValid is true; if the flow completes without one, info
        // is null and the status row is built with an empty address.
        val info = fragment.getWalletManager().getWalletInfoFlow()
            .filter {
                it.isValid
            }.firstOrNull()

        // The job is tied to the view lifecycle, so it is cancelled if the view is destroyed
        // before it runs.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // created_at is in seconds, and multiplying by 1000L gives the milliseconds that Date
            // expects, so 90 becomes 90000; the formatter uses the device's default time zone.
            rows.add(
                TransDetailFragment.createRow(
                    fragment,
                    fragment.getString(R.string.create_time),
                    SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss"
                    ).format(
                        Date(
                            swapRecord
                                .created_at * 1000L
                        )
                    )
                )
            )

            rows.add(
                TransDetailFragment.createRow(
                    fragment,
                    fragment.getString(R.string.operation),
                    StringBuilder()
                        .append(swapRecord.amount.amount_a.roundEffectiveString(6))
                        .append(' ').append(tokenA?.symbol ?: "")
                        .append(" -> ")
                        .append(swapRecord.amount.amount_b.roundEffectiveString(6))
                        .append(' ')
                        .append(tokenB?.symbol ?: "")
                        .toString()
                )
            )

            // A value string that does not parse as a number is shown as 0.0 rounded to two
            // places.
            rows.add(
                TransDetailFragment.createRow(
                    fragment,
                    fragment.getString(R.string.value),
                    StringBuilder()
                        .append('$')
                        .append(
                            (swapRecord.value.toDoubleOrNull()
                                ?: 0.0).roundDouble(2)
                        )
                        .toString()
                )
            )

            val fee = fragment.getString(R.string.liquidity_provider_fees)
            // Tapping this row, or the handling fee row below it, opens a dialog that explains
            // that fee.
            rows.add(fragment.createRowView(
                fee,
                StringBuilder()
                    .append(swapRecord.fee.roundEffectiveString(6))
                    .append(' ').append(tokenA?.symbol ?: "")
                    .append(" ($")
                    .append(swapRecord.fee_value.roundEffectiveString(2))
                    .append(')').toString()
            ) {
                fragment.showConfirmDialog(
                    fee,
                    fragment.getString(R.string.desc_swap_liquidity_provider_fees),
                    fragment.getString(R.string.i_know)
                )
            })

            val handlingFee = fragment.getString(R.string.handling_fee)
            rows.add(fragment.createRowView(
                handlingFee,
                "0"
            ) {
                fragment.showConfirmDialog(
                    handlingFee,
                    fragment.getString(R.string.desc_handling_fee),
                    fragment.getString(R.string.i_know)
                )
            })

            val item = fragment.getTransViewConverter()
                .createItem(
                    swapRecord, info?.address
                        ?: ""
                )
            rows.add(
                TransDetailFragment.createRow(
                    fragment,
                    fragment.getString(R.string.status),
                    item.getStatus(),
                    item.getStatusIconRes()
                )
            )

            // Adds every view in rows to the layout, including any that the caller put there
            // before render ran.
            rows.forEach { row ->
                TransDetailFragment.getContentLayout(fragment).addView(row)
            }

            fragment.dismissDialogs()
        }
    }
}
