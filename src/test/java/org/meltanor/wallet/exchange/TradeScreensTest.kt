package org.meltanor.wallet.exchange

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.robolectric.RobolectricTestRunner

/** The Trade tab run from the launcher: the swap form, its pickers and slippage popup, its confirm and password popups, the swap landing. */
@RunWith(RobolectricTestRunner::class)
class TradeScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = UiWorld.start()
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    /** The funded wallet logged in, on the Trade tab with its default pair. */
    private fun tradeTab(): AppDriver {
        UiWorld.importFunded()
        return loggedIn().also { d ->
            d.step("tap:mainTransectionFragment")
            assertTrue(d.until { d.text("tv_pair") == "ETH/USDT" })
        }
    }

    @Test
    fun aSwapTypedOnTheTradeTabIsConfirmedSignedAndLands() {
        val d = tradeTab()
        assertEquals("1ETH=2000.000000USDT", d.text("tv_rate"))
        assertEquals("Available: 10.000000 ETH", d.text("tv_desc_available_amount"))
        // 0.1 ETH into the 100 ETH / 200000 USDT pool, 0.3 % fee; 0.5 % slippage
        // (the tab's first load, if it ends after the typing, empties the amount: it is typed again then)
        assertTrue(d.until {
            if (d.text("et_sell_amount") != "0.1") d.step("type:et_sell_amount=0.1")
            d.text("tv_buy_amount_estimate") == "199.201396"
        })
        assertEquals("1ETH=1992.013960USDT", d.text("tv_estimate_price"))
        assertEquals("198.205389USDT", d.text("tv_amount_min"))
        assertEquals("1%", d.text("tv_percentage"))

        d.step("tap:btn_exchange_now")
        assertTrue(d.until { d.find("tv_min_buy") != null })
        assertEquals("0.100000 ETH", d.text("tv_token_a"))
        assertEquals("199.201396 USDT", d.text("tv_token_b"))
        d.step("tap:btn_confirm")
        assertTrue(d.until { d.find("et_password") != null })
        d.step("type:et_password=password1")
        d.step("tap:btn_confirm")
        // the success popup, and the signed swap at the server
        assertTrue(d.until { d.find("btn_confirm")?.let { (it as android.widget.TextView).text == "OK" } == true })
        val txs = serverTxs("Swap")
        assertTrue(txs, txs.contains("\"total\":1") && txs.contains("\"Swap\""))
        // OK: the form resets and reloads, and the records list shows the swap
        d.step("tap:btn_confirm")
        assertTrue(d.until { d.texts().containsAll(listOf("tv_operation: ETH → USDT", "tv_amount: 199.201396 USDT")) })
    }

    @Test
    fun thePairPickerTheTokenPickerAndTheSlippagePopupChangeTheForm() {
        val d = tradeTab()
        d.step("tap:iv_setting_pairs")
        assertTrue(d.texts().containsAll(listOf("tv_token_pair: ZKS/USDT", "tv_desc_rate: 0.5")))
        d.step("tap:ZKS/USDT")
        assertTrue(d.until { d.text("tv_pair") == "ZKS/USDT" })
        assertEquals("Available: 1000.000000 ZKS", d.text("tv_desc_available_amount"))

        d.step("tap:area_change_token_sell")
        assertTrue(d.until { "tv_token: ETH" in d.texts() })
        d.step("tap:ETH")
        // the sell token chosen: the pair it makes with the buy token
        assertTrue(d.until { d.text("tv_pair") == "ETH/USDT" && d.text("tv_token_sell") == "ETH" })

        d.step("tap:area_edit_accept_range")
        d.step("type:et_float=1")
        d.step("tap:btn_confirm")
        assertEquals("1.0%", d.text("tv_accept_range"))
        assertTrue(d.until { kotlinx.coroutines.runBlocking { UiWorld.component.provideAppSettings().loadTransConf() }.swapConf.float == 0.01 })
    }
}
