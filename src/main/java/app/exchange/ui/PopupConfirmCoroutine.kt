/*
 * Runs the swap confirmation flow on an ExchangeFragment. It first shows a simple dialog, waits
 * briefly, then checks pendingConfirmData and fills the bottom confirm popup with the input and
 * output amounts and the rate, fluctuation and minimum-buy texts. Pressing confirm replaces that
 * popup with the password popup. Its button reads the first wallet emitted by walletFlow on an IO
 * coroutine in viewModelScope and runs SwapConfirmRoutine with the captured data only when the
 * entered password matches. The function is suspend because of the delay.
 */
package app.exchange.ui

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.home.list.roundDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import java.math.BigInteger

suspend fun ExchangeFragment.popupConfirm() {
    showSimpleDialog()
    delay(300L)
    val exchangeData = pendingConfirmData
    // Rejects missing data, and an amountIn that is zero or not an integer string: "abc" falls
    // back to ZERO and fails, while "1500" passes.
    if (exchangeData == null || (exchangeData.amountIn.toBigIntegerOrNull() ?: BigInteger.ZERO).compareTo(BigInteger.ZERO) == 0) {
        Toast.makeText(requireContext(), getString(R.string.please_input_right_exchange_data), Toast.LENGTH_SHORT).show()
        dismissDialogs()
        return
    }

    rootView?.let { rootView ->
        maskView.visibility = View.VISIBLE
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
        val tokenATv = confirmView.findViewById<TextView>(R.id.tv_token_a)
        val tokenBTv = confirmView.findViewById<TextView>(R.id.tv_token_b)
        val rateTv = confirmView.findViewById<TextView>(R.id.tv_rate)
        val floatTv = confirmView.findViewById<TextView>(R.id.tv_float)
        val minBuyTv = confirmView.findViewById<TextView>(R.id.tv_min_buy)
        val confirmBtn = confirmView.findViewById<Button>(R.id.btn_confirm)
        val closeIv = confirmView.findViewById<ImageView>(R.id.iv_close)

        tokenATv.maxLines = 3
        tokenBTv.maxLines = 3

        // amountIn is in raw integer units, so intoDecimal converts it. It is rounded to 6 places,
        // and toPlainString keeps an exponent out of the label.
        tokenATv.text = "${exchangeData.tokenIn.intoDecimal(exchangeData.amountIn.toBigInteger()).roundDecimal(6).toPlainString()} ${exchangeData.tokenIn.symbol}"
        // The estimated output goes through intoDecimal the same way, but its toString result is
        // shown without rounding.
        tokenBTv.text = "${exchangeData.tokenOut.intoDecimal(exchangeData.estimateOut.toBigInteger()).toString()} ${exchangeData.tokenOut.symbol}"
        rateTv.text = exchangeData.estimatePriceDesc
        floatTv.text = exchangeData.fluctuationPercentageDesc
        minBuyTv.text = exchangeData.minBuyDesc

        confirmBtn.setOnClickListener {
            confirmPopup.dismiss()
            // The swap is signed only after the wallet password has been entered.
            maskView.visibility = View.VISIBLE
            passwordPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
            // This listener is set again on every confirm press and replaces the earlier one, so
            // it always captures this call's exchangeData.
            passwordView.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
                val password = passwordView.findViewById<EditText>(R.id.et_password).text.toString()
                // The wallet flow is read on Dispatchers.IO inside the view model's scope, so the
                // check is not tied to the popup's lifetime.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    if (viewModel.walletManager.walletFlow().first().password != password) {
                        viewModel.showErrorRes(R.string.password_incorrect)
                    } else {
                        SwapConfirmRoutine(viewModel, exchangeData)()
                    }
                }
            }
        }

        closeIv.setOnClickListener { confirmPopup.dismiss() }

        // Closes the dialog opened at the start once the confirm popup is on screen.
        dismissDialogs()
    }
}
