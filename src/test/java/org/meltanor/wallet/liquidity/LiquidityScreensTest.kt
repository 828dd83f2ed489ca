package org.meltanor.wallet.liquidity

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.exchange.allTexts
import org.meltanor.wallet.exchange.click
import org.meltanor.wallet.exchange.newest
import org.meltanor.wallet.exchange.screen
import org.meltanor.wallet.exchange.loggedIn
import org.meltanor.wallet.exchange.openedBy
import org.meltanor.wallet.exchange.serverTxs
import org.meltanor.wallet.exchange.shownText
import org.meltanor.wallet.exchange.tapRow
import org.meltanor.wallet.exchange.text
import org.meltanor.wallet.exchange.type
import org.meltanor.wallet.exchange.until
import org.meltanor.wallet.exchange.view
import org.robolectric.RobolectricTestRunner

/** The Liquidity tab run from the launcher: my pools, then a remove chosen by percentage that lands. */
@RunWith(RobolectricTestRunner::class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
class LiquidityScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = UiWorld.start(withChain = true)
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    @Test
    fun myPoolShowsOnTheTabAndHalfOfItIsRemoved() {
        UiWorld.importFunded()
        val d = loggedIn()
        d.click("mainLiquidityFragment")
        // 10 of the 1000 LP of the 100 ETH / 200000 USDT pool: 1 ETH + 2000 USDT
        assertTrue(d.until { d.view("tv_lp_token") != null })
        assertEquals("ETH/USDT", d.text("tv_lp_token"))
        assertEquals("Value: $4000.00", d.text("tv_value"))

        d.openedBy("iv_remove", "btn_remove")
        assertTrue(d.until { d.view("tv_lp_balance")?.let { d.text("tv_lp_balance") } == "10.000000 ETH-USDT" })
        d.click("tv_p_50")
        assertTrue(d.until { d.text("tv_destroy_lp_amount") == "5.000000" })
        assertEquals("50.0%", d.text("tv_percentage"))
        assertEquals("0.500000000000000000", d.text("et_token_a_amount"))
        assertEquals("1000.000000", d.text("et_token_b_amount"))
        d.click("btn_remove")
        assertTrue(d.until { d.view("tv_title") != null })
        assertEquals("Confirm removal", d.text("tv_title"))
        d.click("btn_confirm")
        assertTrue(d.until { serverTxs("RemoveLiquidity").contains("\"total\":1") })
    }

    /** After the remove (names run in order): the tab's add, at the pool rate, confirmed; the tab then shows both. */
    @Test
    fun theTabsAddFollowsThePoolRateAndLandsAtTheServer() {
        UiWorld.importFunded()
        val d = loggedIn()
        d.click("mainLiquidityFragment")
        assertTrue(d.until { d.view("btn_add") != null })
        d.openedBy("btn_add", "btn_supply")
        assertTrue(d.until { d.text("tv_token_a") == "USDT" })
        d.click("area_change_token_b")
        assertTrue(d.until { shownText("ETH") != null })
        d.tapRow("ETH")
        assertTrue(d.until { d.text("tv_token_b") == "ETH" })
        // the L2 balances (5000 USDT and 10 ETH, plus the remove's 1000 USDT and 0.5 ETH less its fees); more is refused
        assertTrue(d.allTexts().toString(), d.until { d.text("tv_desc_available_amount_a") == "Available: 5999.900000USDT" && d.text("tv_desc_available_amount_b") == "Available: 10.499950ETH" })
        d.type("et_token_a_amount", "7000")
        assertTrue(d.until { d.text("btn_supply") == "Insufficient balance" })
        // 2000 USDT = 1 ETH in the ETH/USDT pool (a remove keeps the rate)
        // (typed again if the load of the chosen token ends after the typing and empties it)
        assertTrue(d.until {
            if (d.text("et_token_a_amount") != "2000") d.type("et_token_a_amount", "2000")
            d.text("et_token_b_amount").toBigDecimalOrNull()?.compareTo(java.math.BigDecimal.ONE) == 0
        })
        d.click("btn_supply")
        assertTrue(d.until { d.view("btn_confirm") != null })
        d.click("btn_confirm")
        assertTrue(d.until { d.text("btn_confirm") == "OK" })
        assertTrue(d.until { serverTxs("AddLiquidity").contains("\"total\":1") })
        // OK: back on the tab, my pool holds 15 LP and the records list shows the remove and the add
        d.click("btn_confirm")
        screen = newest(org.meltanor.wallet.activity.ZKSHomeActivity::class.java)
        assertTrue(d.until { d.allTexts().containsAll(listOf("tv_value: Value: $6000.00", "tv_operation: Add 1.0000ETH and 2000.0000USDT", "tv_operation: Remove 0.5000ETH and 1000.0000USDT")) })
    }
}
