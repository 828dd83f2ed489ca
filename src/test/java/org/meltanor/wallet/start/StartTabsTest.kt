/*
 * Walks the start of the app: the splash, wallet setup, the bottom tabs and the deep entry
 * helpers, first without a wallet and then with the funded one. Without a wallet, each wallet tab
 * sends the user to setup in a container activity, and skipping returns to Home with Quotes still
 * selected. With a wallet, login comes first. The helpers startWithSwapPair and startWithToken
 * switch to the trade tab with a pair, and a minute in the background makes the wallet tabs ask
 * for the password again. The last test checks that the updater service fills the account store
 * from the server.
 */
package org.meltanor.wallet.start

import androidx.fragment.app.FragmentActivity
import app.exchange.ui.ExchangeFragment
import app.hilt.MainAssetFragment
import app.hilt.SplashFragment
import app.hilt.lp.LiquidityFragment
import app.home.list.HomeFragment
import app.login.ui.WalletSetupFragment
import app.quotes.list.QuotesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.R
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.meltanor.wallet.wallet.LoginActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.meltanor.wallet.service.UpdaterService

/** Start, splash, first-run setup, the five tabs with their gates, and the deep entries. */
@RunWith(RobolectricTestRunner::class)
class StartTabsTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = UiWorld.start()
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    /**
     * Only the visible fragments of the top activity count, so hidden tab fragments still held by
     * the manager do not match.
     */
    private fun AppDriver.shown() = (top as FragmentActivity).supportFragmentManager.fragments.filter { it.isVisible }

    @Test
    fun firstRunShowsTheSplashThenWalletSetupAndTheWalletTabsAskForAWallet() {
        val driver = AppDriver().launch()
        assertTrue(driver.shown().any { it is SplashFragment })
        // The splash shows right after launch; after 2200 ms of settled time it has given way to
        // setup.
        driver.settle(2200)
        assertTrue(driver.shown().any { it is WalletSetupFragment })
        driver.skipUpgrade()
        driver.step("tap:tv_skip")
        val home = driver.top as ZKSHomeActivity
        assertTrue(driver.shown().any { it is HomeFragment })
        driver.step("tap:mainQuotesFragment")
        assertTrue(driver.shown().any { it is QuotesFragment })
        // With no wallet, each of the three wallet tabs opens setup in FragmentContainerActivity.
        // Skipping returns to the same Home instance with Quotes, the last tab that opened, still
        // selected.
        for (tab in listOf("mainTransectionFragment", "mainLiquidityFragment", "mainAssetsFragment")) {
            driver.step("tap:$tab")
            assertTrue(driver.top is FragmentContainerActivity)
            assertTrue(driver.shown().any { it is WalletSetupFragment })
            driver.step("tap:tv_skip")
            assertEquals(home, driver.top)
            assertEquals(R.id.mainQuotesFragment, home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
        }
        // the security settings, with no wallet: their rows say there is none
        driver.step("tap:mainHomeFragment")
        driver.step("tap:iv_settings")
        driver.step("tap:" + driver.app.getString(R.string.security))
        // The security screen fills its rows after a delay, so the tap waits until the change
        // password row is found.
        driver.until { driver.find(driver.app.getString(R.string.change_password)) != null }
        driver.step("tap:" + driver.app.getString(R.string.change_password))
        // With no wallet, tapping the row only shows the no_wallet toast.
        assertEquals(driver.app.getString(R.string.no_wallet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withAWalletTheStartAsksForLoginTheWalletTabsOpenTheDeepEntriesOpenTradeAndAfterAMinuteAwayTheTabsAskAgain() {
        UiWorld.importFunded()
        // processStart resets the process lifecycle and WorkManager, so the background timing
        // below belongs to this app start and not to an earlier one in the same JVM.
        val driver = AppDriver().processStart().launch()
        driver.settle(2200)
        driver.skipUpgrade()
        assertTrue(driver.top is LoginActivity)
        driver.step("type:et_password=password1")
        driver.step("tap:btn_confirm")
        // Confirming the password reaches setup asynchronously, hence the wait before the assert.
        driver.until { driver.shown().any { it is WalletSetupFragment } }
        assertTrue(driver.shown().any { it is WalletSetupFragment })
        driver.step("tap:tv_skip")
        val home = driver.top as ZKSHomeActivity
        assertTrue(driver.shown().any { it is HomeFragment })
        driver.step("tap:mainTransectionFragment")
        assertTrue(driver.shown().any { it is ExchangeFragment })
        driver.step("tap:mainLiquidityFragment")
        assertTrue(driver.shown().any { it is LiquidityFragment })
        driver.step("tap:mainAssetsFragment")
        assertTrue(driver.shown().any { it is MainAssetFragment })
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)

        // The pair with id 16385 must show as ZKS/USDT, on the same Home instance with the trade
        // tab selected.
        ZKSHomeActivity.startWithSwapPair(home, 16385)
        driver.until { "tv_pair: ZKS/USDT" in driver.texts() }
        assertEquals(home, driver.top)
        assertEquals(R.id.mainTransectionFragment, nav.selectedItemId)
        assertTrue("tv_pair: ZKS/USDT" in driver.texts())
        driver.step("tap:mainHomeFragment")
        // Token 0 opens the trade tab on ETH/USDT.
        ZKSHomeActivity.startWithToken(home, 0)
        driver.until { "tv_pair: ETH/USDT" in driver.texts() }
        assertEquals(R.id.mainTransectionFragment, nav.selectedItemId)
        assertTrue("tv_pair: ETH/USDT" in driver.texts())
        // from another screen, the helper brings this home back with the pair open
        driver.step("tap:mainHomeFragment")
        driver.step("tap:iv_settings")
        // Called from the settings activity, the helper must bring back the existing Home, not
        // start a new one; the equality check below proves it is the same instance.
        ZKSHomeActivity.startWithSwapPair(driver.top, 16385)
        driver.until { "tv_pair: ZKS/USDT" in driver.texts() }
        assertEquals(home, driver.top)
        assertEquals(R.id.mainTransectionFragment, nav.selectedItemId)
        assertTrue("tv_pair: ZKS/USDT" in driver.texts())

        // A minute in the background asks for the password again before a wallet tab opens.
        driver.step("tap:mainHomeFragment")
        // 60.5 s in the background, just past the minute. Home stays on top, and the password is
        // asked for only when a wallet tab is chosen.
        driver.background(60_500)
        assertEquals(home, driver.top)
        driver.step("tap:mainLiquidityFragment")
        assertTrue(driver.top is LoginActivity)
        // While the login is up, the selection stays on Home; it moves to Liquidity only after the
        // password is accepted.
        assertEquals(R.id.mainHomeFragment, nav.selectedItemId)
        driver.step("type:et_password=password1")
        driver.step("tap:btn_confirm")
        driver.until { driver.top == home && nav.selectedItemId == R.id.mainLiquidityFragment }
        assertEquals(home, driver.top)
        assertEquals(R.id.mainLiquidityFragment, nav.selectedItemId)
        assertTrue(driver.shown().any { it is LiquidityFragment })
        // away a minute on a wallet tab: the login comes up, and backing out of it leaves Home
        driver.background(60_500)
        // Here until's result is asserted: backgrounding while on a wallet tab brings up the login
        // with no tap.
        assertTrue(driver.until { driver.top is LoginActivity })
        // Backing out of the login drops the wallet tab and lands on Home.
        driver.step("back")
        assertEquals(home, driver.top)
        assertEquals(R.id.mainHomeFragment, nav.selectedItemId)
    }

    @Test
    fun theStartRunsTheUpdaterServiceWhichFillsTheStoresFromTheServer() {
        UiWorld.importFunded()
        // The static timestamp survives between tests in the same class loader, and -1 makes the
        // start treat the last sync as old, so the service fetches now.
        UpdaterService.lastUpdateMillis = -1 // a fresh process: an earlier test's sync (same class loader) is not the last minute's
        val driver = AppDriver().processStart().launch()
        // services maps started services by class name, and getValue throws if the start did not
        // run UpdaterService.
        val service = driver.services.getValue(UpdaterService::class.java.name)
        val store = UiWorld.component.provideAccountMapper()
        val deadline = System.currentTimeMillis() + 20_000
        // Polls real time for up to 20 s because the service fetches on its own threads. A timeout
        // falls through to the asserts, which then name the missing value.
        while (System.currentTimeMillis() < deadline &&
            (store.tokenPairs.isNullOrEmpty() || store.quotes.isNullOrEmpty() || store.accountBalances == null || store.gasTracker == null)) {
            Thread.sleep(200)
        }
        assertEquals(listOf(16384, 16385), store.tokenPairs.map { it.id })
        assertEquals(2, store.pairPrices.size)
        assertEquals(listOf("2000", "0.5"), store.quotes.map { it.price.toString() })
        // getTokenPrice(0) must give the first quote's price of 2000.
        assertEquals("2000", store.getTokenPrice(0).price.toString())
        assertTrue(store.accountBalances.toString().contains("Amount(id=1, amount=5000)"))
        assertEquals("25", store.gasTracker.propose_gas_price.toString())
        (UpdaterService::class.java.getDeclaredField("scheduler").apply { isAccessible = true }.get(service.get()) as java.util.concurrent.ExecutorService).shutdownNow()
    }
}
