/*
 * Drives ZalraRelHelper's gas popup, ConfirmPopup and CommitSuccessPopup under Robolectric on a
 * bare FragmentActivity. queries is a proxy that answers the four AppQueries calls the popup makes
 * with fixed prices and throws on any other. The popup's data arrive asynchronously, so the test
 * polls with waitFor before reading the fee texts. It then commits the slow price and a custom
 * price typed in gwei, and each commit reaches the test as a StaticGasProvider through the
 * helper's last constructor callback.
 */
package app.zalrarel

import android.os.Looper
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.service.AppQueries
import java.lang.reflect.Proxy
import java.math.BigInteger
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.GasTracker
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPrice
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.web3j.tx.gas.StaticGasProvider

@RunWith(RobolectricTestRunner::class)
class GasPopupTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }
    /**
     * 18 decimals means 1 ETH = 10^18 wei, the scale the fee texts are derived in.
     */
    private val eth = Token(0, "0x0000000000000000000000000000000000000000", 18, "ETH", "")

    // The market data the popup asks for: gas prices in gwei, the fee token and its dollar price.
    private val queries = Proxy.newProxyInstance(AppQueries::class.java.classLoader, arrayOf(AppQueries::class.java)) { _, m, _ ->
        when (m.name) {
            "getGasTracker" -> GasTracker("30", "20", "10")
            "getFeeToken" -> eth
            "getTokenPrice" -> TokenPrice(0, "2000")
            "gasTrackerFlow" -> emptyFlow<GasTracker>()
            else -> throw UnsupportedOperationException(m.name)
        }
    } as AppQueries

    /**
     * Polls check for up to 5 s of wall-clock time. Each round drains the paused main looper and
     * then sleeps 20 ms, so work finishing on other threads can post back. On timeout it returns
     * silently, leaving the next assertion to fail.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun chosenAndCustomGasAreCommittedAsStaticGasProviders() {
        val committed = mutableListOf<StaticGasProvider>()
        val helper = ZalraRelHelper(activity, activity.applicationContext, queries, {}, { committed += it })
        helper.showPopup(root, BigInteger("21000"))
        // The fee texts are only meaningful once combinedData holds the tracker, token and price
        // together.
        waitFor { helper.combinedData.value != null }
        // 30 gwei x 21000 = 0.00063 ETH, at $2000 = $1.26
        assertEquals("0.00063ETH", helper.fastEthText.text.toString())
        assertEquals("≈$1.26", helper.fastRoundCurrencyText.text.toString())

        helper.gasSelectView.findViewById<RadioButton>(R.id.rb_slow).isChecked = true
        helper.confirmButton.performClick()
        // Slow is the tracker's third price: 10 gwei = 10 × 10^9 = 10000000000 wei. The limit
        // stays the 21000 passed to showPopup.
        assertEquals(BigInteger("10000000000"), committed.single().getGasPrice(""))
        assertEquals(BigInteger("21000"), committed.single().getGasLimit(""))

        helper.customizeText.performClick()
        // The custom view opens with the gas limit that showPopup was given.
        assertEquals("21000", helper.gasLimitInput.text.toString())
        helper.gasPriceInput.setText("2.5")
        // 2.5 gwei × 21000 = 52500 gwei = 0.0000525 ETH, and at $2000 that is $0.105, shown as
        // $0.1.
        assertEquals(
            activity.getString(R.string.estimate_gas_fee) + ": 0.0000525ETH (\$0.1)",
            helper.estimateGasText.text.toString()
        )
        helper.customizeConfirmButton.performClick()
        // committed[1] is the second commit: 2.5 gwei = 2500000000 wei.
        assertEquals(BigInteger("2500000000"), committed[1].getGasPrice(""))
    }

    @Test
    fun confirmPopupListsTheRowsAndBothPopupsReportTheirDismissal() {
        val calls = mutableListOf<String>()
        // The lambda is the dismiss callback; the calls list shows it runs before the confirm
        // action.
        val confirm = ConfirmPopup(activity) { calls += "dismissed" }
        confirm.showConfirm(activity, root, "Add", listOf(ConfirmViewItem("Fee", "0.1 ETH"), ConfirmViewItem("Worth", "$10")), { calls += "confirmed" }, "OK")
        // One row is inflated per ConfirmViewItem in list order, so row 1's tv_detail holds the
        // second item's detail.
        assertEquals(2, confirm.itemContainer.childCount)
        assertEquals("$10", confirm.itemContainer.getChildAt(1).findViewById<TextView>(R.id.tv_detail).text.toString())
        assertEquals("OK", confirm.confirmButton.text.toString())
        confirm.confirmButton.performClick()
        assertEquals(listOf("dismissed", "confirmed"), calls)

        val success = CommitSuccessPopup(activity) { calls += "success closed" }
        (success.successWindow.value as android.widget.PopupWindow).showAtLocation(root, 0, 0, 0)
        // The success window is shown at 0,0 by hand so its content view is attached. Tapping
        // iv_close then reports through the constructor callback.
        success.contentView.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertEquals("success closed", calls.last())
    }
}
