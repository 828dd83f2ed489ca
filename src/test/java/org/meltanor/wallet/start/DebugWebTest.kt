/*
 * Drives the app from login through to Home, then checks that the news icon opens the in-app web
 * activity and, with the debug package flag set, the test menu under Settings. The home helper
 * imports the funded wallet, launches, waits, taps away the update notice, logs in and skips
 * setup, and each test builds its own driver with it. The debug test plants a Timber tree to catch
 * the socket's log lines. It restores the flag and removes the tree in finally, because both are
 * process-wide and would otherwise leak into later tests.
 */
package org.meltanor.wallet.start

import android.webkit.WebView
import app.debug.wallet.LogUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.BuildConfig
import org.meltanor.wallet.R
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.test.LogExportActivity
import org.meltanor.wallet.webview.MeltaNorWebActivity
import org.meltanor.wallet.webview.MeltaNorWebChromeClient
import org.meltanor.wallet.webview.MeltaNorWebViewClient
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/** From Home: the in-app browser, and (in the debug package) Settings' test menu. */
@RunWith(RobolectricTestRunner::class)
class DebugWebTest {
    /**
     * UiWorld is started once before all tests of the class and stopped once after them.
     */
    companion object {
        @BeforeClass @JvmStatic fun up() = UiWorld.start()
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    /**
     * The steps run in this order because each one needs the screen the previous step leaves: the
     * settle gives the splash its time, the notice is cleared before typing, and setup is skipped
     * last so the driver lands on Home.
     */
    private fun AppDriver.home() {
        UiWorld.importFunded()
        launch()
        settle(2200)
        skipUpgrade()
        step("type:et_password=password1")
        step("tap:btn_confirm")
        step("tap:tv_skip")
    }

    @Test
    fun theHomeNewsIconOpensThePageInTheInAppBrowser() {
        val driver = AppDriver().apply { home() }
        driver.step("tap:iv_dots")
        val web = driver.top as MeltaNorWebActivity
        val view = web.findViewById<WebView>(R.id.webview)
        // The shadow records the URL passed to the view, and no page is fetched.
        assertEquals("https://wallet-news.example", shadowOf(view).lastLoadedUrl)
        assertTrue(shadowOf(view).webViewClient is MeltaNorWebViewClient)
        assertTrue(view.settings.javaScriptEnabled)
        // The chrome client's title callback is called by hand, as the page would call it, and the
        // activity must copy the title into tv_title.
        shadowOf(view).webChromeClient.onReceivedTitle(view, "News")
        assertTrue("tv_title: News" in driver.texts())
        driver.step("tap:iv_close")
        assertTrue(driver.top !is MeltaNorWebActivity)
    }

    @Test
    fun theDebugMenuManagesTestWalletsShowsInfoLogsDeviceIdAndTheMarketSocket() {
        val logged = mutableListOf<String>()
        // Collects every logged message. The list is synchronized because the socket callbacks log
        // from other threads while the test thread reads it.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { synchronized(logged) { logged += message } }
        }
        Timber.plant(tree)
        // This is a mutable, process-wide flag, and the test menu is reached here with it set, so
        // the finally block must reset it.
        BuildConfig.IS_DEBUG_PKG = true
        try {
            val driver = AppDriver().apply { home() }
            driver.step("tap:iv_settings")
            driver.step("tap:test")
            assertTrue(driver.texts().containsAll(listOf("manage wallets", "Test Info", "log files", "deviceId", "connect ws")))
            driver.step("tap:manage wallets")
            // The private key typed into the manage wallets screen. The checks below look for it
            // first in the debug store's wallet list and then on screen.
            val key = "6cbed15c793ce57650b9877cf6fa156fbef513c4e6134f022a85b1ffdd59b2a1"
            driver.step("type:editText=$key")
            driver.step("tap:button")
            val store = UiWorld.component.provideConfigStore().debugEnv
            // until's result is ignored here; the assert on the next line fails with a message if
            // the deadline passed before the save.
            driver.until { runBlocking { store.data.first() }.wallets.toString().contains(key) }
            assertTrue(runBlocking { store.data.first() }.wallets.toString().contains(key))
            driver.until { driver.texts().any { it.contains(key) } }
            driver.step("back")
            driver.step("tap:Test Info")
            driver.until { driver.texts().any { it.contains(UiWorld.FUNDED_ADDRESS, ignoreCase = true) } }
            assertTrue(driver.texts().any { it.contains(UiWorld.FUNDED_ADDRESS, ignoreCase = true) })
            driver.step("back")
            // the app's own logging wrote the day's file
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".log"
            // Today's log file must exist and be non-empty, meaning the app's own logging has
            // written to it.
            assertTrue(File(LogUtils.getLogDirectory(driver.app), day).length() > 0)
            driver.step("tap:log files")
            assertTrue(driver.top is LogExportActivity)
            assertTrue("tv_content: $day" in driver.texts())
            driver.step("tap:btn_clear")
            // After clearing, no shown text names today's file.
            assertTrue(driver.texts().none { it.contains(day) })
            driver.step("back")
            driver.step("tap:deviceId")
            // Waits for a toast longer than 8 characters, then requires a 36-character text of
            // lowercase hex digits and dashes, the shape of a UUID string.
            driver.until { ShadowToast.getTextOfLatestToast()?.let { it.length > 8 } == true }
            assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("[0-9a-f-]{36}")))
            driver.step("tap:connect ws")
            // Waits for the first socket message to be logged before closing the socket.
            driver.until { synchronized(logged) { logged.any { it.startsWith("ws onMessage") } } }
            driver.step("tap:close ws")
            // The prefix ws onClos matches both onClosing and onClosed lines.
            driver.until { synchronized(logged) { logged.any { it.startsWith("ws onClos") } } }
            // At least one received message must carry the ZKS-USDT price of 0.5.
            assertTrue(synchronized(logged) { logged.any { it.startsWith("ws onMessage") && "\"product_id\":\"ZKS-USDT\",\"price\":\"0.5\"" in it } })
            assertTrue(synchronized(logged) { logged.any { it.startsWith("ws onClos") } })
        } finally {
            BuildConfig.IS_DEBUG_PKG = false
            Timber.uproot(tree)
        }
    }
}
