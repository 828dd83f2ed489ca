/*
 * Opens the assets tab from the launcher with a wallet and checks its layer 2 list, layer 1 list,
 * totals, detail pages and add-token flow, using UiWorld started with the local chain. Each test
 * calls openAssets, which enters the password and waits until the layer 2 list holds four rows.
 * Each test then moves between tabs and fragments by AppDriver steps, waiting on visible text,
 * with short settles only before reading balances.
 */
package org.meltanor.wallet.main.ui

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.robolectric.RobolectricTestRunner
import app.application.ApplicationComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Assets tab, asset details and add token from the launcher, with the local chain for layer 1. */
@RunWith(RobolectricTestRunner::class)
class AssetTabScreensTest {
    companion object {
        /**
         * withChain starts the local chain along with the world, once for all tests of the class.
         */
        @BeforeClass @JvmStatic fun up() = UiWorld.start(withChain = true)
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    private fun openAssets(): AppDriver {
        val d = launchWithWallet()
        d.step("tap:mainAssetsFragment")
        // the tab asks for the password first, then opens
        d.step("type:et_password=password1")
        d.step("tap:btn_confirm")
        // Four rows: the three tokens and the ETH/USDT share, as the next test asserts.
        d.waitFor("L2 assets") { d.find("rv_assets_list") != null && d.listed("rv_assets_list", "tv_token").size == 4 }
        return d
    }

    /**
     * Prints the top activity, its top fragment and every visible text, for reading test output
     * only.
     */
    private fun AppDriver.dump(title: String) = println("== $title (${top.javaClass.simpleName}: ${fragmentOnTop()})\n   " + texts().joinToString("\n   "))

    @Test
    fun assetsTabShowsTotalsAndBothLayers() {
        val d = openAssets()
        d.dump("assets")
        d.waitFor("total") { d.text("tv_total_amount_by_currency") == "\$29,500" }
        assertEquals(listOf("ETH", "USDT", "ZKS", "ETH/USDT"), d.listed("rv_assets_list", "tv_token"))
        assertEquals(listOf("10.000000", "5000.000000", "1000.000000", "10.000000"), d.listed("rv_assets_list", "tv_amount"))
        d.pullToRefresh("v_refresh")
        // Refresh must end with the spinner stopped and the same four rows, not an emptied list.
        d.waitFor("refresh done") { !(d.find("v_refresh") as SmartRefreshLayout).isRefreshing }
        assertEquals(4, d.listed("rv_assets_list", "tv_token").size)
        // the L1 list holds the tracked tokens only: none yet
        d.selectTab("tl_layer", 1)
        d.waitFor("L1 total") { d.text("tv_price_legal_currency") == "\$0.0" }
        assertEquals(emptyList<String>(), d.listed("rv_assets_list", "tv_token"))
    }

    @Test
    fun tokenAndLpDetailsOpenFromTheL2List() {
        val d = openAssets()
        d.step("tap:ETH")
        d.waitFor("ETH detail") { d.fragmentOnTop().contains("AssetDetailFragment") && d.find("tv_balance") != null }
        // The balance view exists before its value is filled, so a short settle comes before
        // reading it.
        d.settle(1500)
        d.dump("eth detail")
        assertTrue(d.text("tv_balance").startsWith("10"))
        d.step("back")
        // Row 3 is the ETH/USDT share, the last of the four rows.
        d.tapListed("rv_assets_list", 3)
        d.waitFor("LP detail") { d.fragmentOnTop().contains("AssetDetailFragment") && d.find("tv_balance") != null }
        d.settle(1500)
        d.dump("lp detail")
        assertTrue(d.text("tv_balance").startsWith("10"))
        d.step("back")
    }

    @Test
    fun addTokenMarksItAndTracksIt() {
        val d = openAssets()
        d.selectTab("tl_layer", 1)
        d.step("tap:tv_add_assets")
        d.waitFor("token list") { d.fragmentOnTop().contains("AddTokenFragment") && d.column("tv_token").size == 3 }
        assertEquals(listOf("ETH", "USDT", "ZKS"), d.column("tv_token"))
        // tv_added is empty, so no token starts out marked.
        assertEquals(emptyList<String>(), d.column("tv_added"))
        d.step("tap:USDT")
        d.waitFor("USDT marked") { d.column("tv_added").size == 1 }
        // Reads the tracked list straight from the transaction helper's flow, so the tap is
        // checked in stored data, not only on screen.
        val tracked = runBlocking { ApplicationComponent.provideTransactionHelper(UiWorld.component).getTokenListFlow().first() }
        assertEquals(listOf("USDT"), tracked.map { it.symbol })
        d.step("back")
    }

    @Test
    fun tokenAddedBeforeTheL1PageShowsThereWithItsDetail() {
        val d = openAssets()
        d.step("tap:tv_add_assets")
        d.waitFor("token list") { d.fragmentOnTop().contains("AddTokenFragment") && d.column("tv_token").size == 3 }
        d.step("tap:USDT")
        d.waitFor("USDT marked") { d.column("tv_added").size == 1 }
        d.step("back")
        d.selectTab("tl_layer", 1)
        // Longer wait: the token added from the layer 2 page must appear once the layer 1 tab
        // loads.
        d.waitFor("USDT on L1", 20000) { d.find("rv_assets_list") != null && d.listed("rv_assets_list", "tv_token") == listOf("USDT") }
        d.dump("l1 after add")
        d.tapListed("rv_assets_list", 0)
        d.waitFor("L1 detail") { d.fragmentOnTop().contains("AssetL1DetailFragment") && d.find("tv_balance") != null }
        d.settle(1500)
        d.dump("l1 detail")
        assertEquals("USDT", d.text("tv_token"))
    }
}
