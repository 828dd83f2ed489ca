package org.meltanor.wallet.liquidity

import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.exchange.loggedIn
import org.meltanor.wallet.exchange.serverTxs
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
        d.step("tap:mainLiquidityFragment")
        // 10 of the 1000 LP of the 100 ETH / 200000 USDT pool: 1 ETH + 2000 USDT
        assertTrue(d.until { d.find("tv_lp_token") != null })
        assertEquals("ETH/USDT", d.text("tv_lp_token"))
        assertEquals("Value: $4000.00", d.text("tv_value"))

        d.step("tap:iv_remove")
        assertTrue(d.until { d.find("btn_remove") != null })
        assertTrue(d.until { d.find("tv_lp_balance")?.let { d.text("tv_lp_balance") } == "10.000000 ETH-USDT" })
        d.step("tap:tv_p_50")
        assertTrue(d.until { d.text("tv_destroy_lp_amount") == "5.000000" })
        assertEquals("50.0%", d.text("tv_percentage"))
        assertEquals("0.500000000000000000", d.text("et_token_a_amount"))
        assertEquals("1000.000000", d.text("et_token_b_amount"))
        d.step("tap:btn_remove")
        assertTrue(d.until { d.find("tv_title") != null })
        assertEquals("Confirm removal", d.text("tv_title"))
        d.step("tap:btn_confirm")
        assertTrue(d.until { serverTxs("RemoveLiquidity").contains("\"total\":1") })
    }

    /** After the remove (names run in order): the tab's add, at the pool rate, confirmed; the tab then shows both. */
    @Test
    fun theTabsAddFollowsThePoolRateAndLandsAtTheServer() {
        UiWorld.importFunded()
        val d = loggedIn()
        d.step("tap:mainLiquidityFragment")
        assertTrue(d.until { d.find("btn_add") != null })
        d.step("tap:btn_add")
        assertTrue(d.until { d.find("btn_supply") != null })
        assertTrue(d.until { d.text("tv_token_a") == "USDT" })
        d.step("tap:area_change_token_b")
        assertTrue(d.until { d.find("ETH") != null })
        d.step("tap:ETH")
        assertTrue(d.until { d.text("tv_token_b") == "ETH" })
        // the L2 balances (5000 USDT and 10 ETH, plus the remove's 1000 USDT and 0.5 ETH less its fees); more is refused
        assertTrue(d.until { d.text("tv_desc_available_amount_a") == "Available: 5999.900000USDT" && d.text("tv_desc_available_amount_b") == "Available: 10.499950ETH" })
        d.step("type:et_token_a_amount=7000")
        assertTrue(d.until { d.text("btn_supply") == "Insufficient balance" })
        // 2000 USDT = 1 ETH in the ETH/USDT pool (a remove keeps the rate)
        // (typed again if the load of the chosen token ends after the typing and empties it)
        assertTrue(d.until {
            if (d.text("et_token_a_amount") != "2000") d.step("type:et_token_a_amount=2000")
            d.text("et_token_b_amount").toBigDecimalOrNull()?.compareTo(java.math.BigDecimal.ONE) == 0
        })
        d.step("tap:btn_supply")
        assertTrue(d.until { d.find("btn_confirm") != null })
        d.step("tap:btn_confirm")
        assertTrue(d.until { d.text("btn_confirm") == "OK" })
        assertTrue(d.until { serverTxs("AddLiquidity").contains("\"total\":1") })
        // OK, then back on the tab: my pool holds 15 LP and the records list shows the remove and the add
        d.step("tap:btn_confirm")
        d.step("back")
        assertTrue(d.until { d.texts().containsAll(listOf("tv_value: Value: $6000.00", "tv_operation: Add 1.0000ETH and 2000.0000USDT", "tv_operation: Remove 0.5000ETH and 1000.0000USDT")) })
    }
}
