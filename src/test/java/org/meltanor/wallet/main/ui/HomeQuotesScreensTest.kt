package org.meltanor.wallet.main.ui

import android.widget.ImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.R
import org.meltanor.wallet.views.BannerView
import org.meltanor.wallet.webview.MeltaNorWebActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Home and quotes tabs from the launcher. ZKS is priced at 300 USDT so prices sort apart as numbers and as text. */
@RunWith(RobolectricTestRunner::class)
class HomeQuotesScreensTest {
    companion object {
        private var server: WalletServer? = null

        @BeforeClass @JvmStatic fun up() {
            val data = File("target/ui-home/data.json").also { it.parentFile.mkdirs() }
            data.writeText(File("stubs/server/data.json").readText()
                .replace("\"reserve_a\": \"500000\", \"reserve_b\": \"250000\"", "\"reserve_a\": \"1000\", \"reserve_b\": \"300000\""))
            server = WalletServer.start(0, data, null, null).also { System.setProperty("meltanor.stubs", it.url()) }
        }

        @AfterClass @JvmStatic fun down() {
            System.clearProperty("meltanor.stubs")
            server?.close()
        }
    }

    @Test
    fun homeShowsOverviewRanksRefreshSearchAndShortcuts() {
        val d = launchWithWallet()
        assertTrue(d.fragmentOnTop().startsWith("HomeFragment"))
        // banners, announcements, network overview, token price cards
        d.waitFor("one banner") { (d.find("v_banner") as BannerView).dotContainer.childCount == 1 }
        d.await("tv_announcement", listOf("Local stand-in network"))
        d.waitFor("block height") { d.text("tv_block_height") == "1000" }
        d.await("tv_token_pair", listOf("ETH", "USDT", "ZKS"))
        d.await("tv_rate", listOf("2000.0", "1.0", "300.0"))
        // rankings: by 24 h increase first, by turnover on the second tab
        d.await("tv_coin", listOf("ETH", "USDT", "ZKS"))
        d.selectTab("tab_layout", 1)
        d.waitFor("turnover rows") { d.column("tv_token").isNotEmpty() && d.column("tv_amount").size == 3 }
        // pull to refresh loads the overview again and stops the spinner
        (d.find("tv_block_height") as android.widget.TextView).text = ""
        d.pullToRefresh("v_refresh")
        d.waitFor("overview reloaded") { d.text("tv_block_height") == "1000" && !(d.find("v_refresh") as SmartRefreshLayout).isRefreshing }
        // a blank search is refused with the code's toast
        d.step("type:et_search=   ")
        d.step("tap:iv_search")
        assertEquals(d.app.getString(R.string.search_content_does_not_exist), ShadowToast.getTextOfLatestToast())
        // a token search opens its info page in the in-app browser
        d.step("type:et_search=ZKS")
        d.step("tap:iv_search")
        // the in-app browser asks for the password while the wallet is locked
        d.waitFor("search page") { d.top is MeltaNorWebActivity || d.find("et_password") != null }
        d.find("et_password")?.let { d.step("type:et_password=password1"); d.step("tap:btn_confirm") }
        d.waitFor("search page") { d.top is MeltaNorWebActivity }
        assertEquals("https://tokeninfo.example/en/token/ZKS", d.top.intent.getStringExtra("url"))
        d.step("back")
        // header shortcut and announcement open the in-app browser
        d.step("tap:iv_dots")
        assertTrue(d.top is MeltaNorWebActivity)
        assertEquals("https://wallet-news.example", d.top.intent.getStringExtra("url"))
        d.step("back")
        d.step("tap:Local stand-in network")
        assertTrue(d.top is MeltaNorWebActivity)
        // the banner's page opens the banner's own link
        d.step("back")
        d.step("tap:v_banner")
        assertEquals("https://wallet-news.example/banner-1", d.top.intent.getStringExtra("url"))
    }

    @Test
    fun quotesListSearchAndSortCycles() {
        val d = launchWithWallet()
        d.step("tap:mainQuotesFragment")
        d.waitFor("quotes") { d.column("tv_quotes_coin").size == 2 }
        d.await("tv_quotes_coin", listOf("ETH", "ZKS"))
        // search as you type
        d.step("type:et_search=zk")
        d.await("tv_quotes_coin", listOf("ZKS"))
        d.step("type:et_search=")
        d.await("tv_quotes_coin", listOf("ETH", "ZKS"))
        // latest price: DESC -> ASC -> NONE, 2000 above 300 as numbers
        val mark = { id: String -> shadowOf((d.find(id) as ImageView).drawable).createdFromResId }
        d.step("tap:area_sort_latest_price")
        d.await("tv_quotes_latest_price_desc", listOf("$2000", "$300"))
        assertEquals(R.drawable.ic_sort_descend, mark("iv_sort_latest_price"))
        d.step("tap:area_sort_latest_price")
        d.await("tv_quotes_latest_price_desc", listOf("$300", "$2000"))
        assertEquals(R.drawable.ic_sort_ascend, mark("iv_sort_latest_price"))
        d.step("tap:area_sort_latest_price")
        d.await("tv_quotes_coin", listOf("ETH", "ZKS"))
        assertEquals(R.drawable.ic_sort_disable, mark("iv_sort_latest_price"))
        // the first column (ordered by 24 h volume), then the 24 h change column takes over the marks
        d.step("tap:area_sort_trading_pair")
        assertEquals(R.drawable.ic_sort_descend, mark("iv_sort_trading_pair"))
        assertEquals(R.drawable.ic_sort_disable, mark("iv_sort_latest_price"))
        d.step("tap:area_sort_increase_24h")
        assertEquals(R.drawable.ic_sort_descend, mark("iv_sort_increase_24h"))
        assertEquals(R.drawable.ic_sort_disable, mark("iv_sort_trading_pair"))
    }
}
