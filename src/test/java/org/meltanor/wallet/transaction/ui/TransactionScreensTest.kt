/*
 * Drives the wallet app's money screens under Robolectric, starting from the launcher's Assets
 * tab, and checks each outcome by reading balances back through WalletApi (layer 2) and through
 * web3j (layer 1). Each test calls assetsTab first, because it imports the funded wallet, launches
 * the app and sets the driver d that every other helper reads. A test then walks its screen with
 * open, pick and confirmWithPassword. It waits for the balance it watches to change and then
 * asserts the exact difference. The world is started once per class, so balances carry over
 * between tests, and each test compares against a value it reads just before acting.
 */
package org.meltanor.wallet.transaction.ui

import org.meltanor.wallet.main.ui.tapListed
import android.view.View
import android.widget.TextView
import app.api.WalletApi
import app.home.list.buildRetrofit
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.robolectric.RobolectricTestRunner

/** The money screens run from the launcher's Assets tab, popups included, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class TransactionScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UiWorld.start(withChain = true)
        @AfterClass @JvmStatic fun stop() = UiWorld.stop()
    }

    /**
     * Recipient of the layer-2 and layer-1 transfers; the scan step passes it as two 20-character
     * halves with a space between them.
     */
    private val bob = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0"
    /**
     * Replaced by each call to assetsTab, so helpers called before it in a test have no driver.
     */
    private lateinit var d: AppDriver

    /** The launcher with the funded wallet, logged in, on the Assets tab. */
    private fun assetsTab(l1Tokens: Boolean = false) {
        UiWorld.importFunded()
        // ETH and USDT in the layer-1 list, as "Add assets" puts them (the L1 page lists only added tokens)
        if (l1Tokens) kotlinx.coroutines.runBlocking {
            UiWorld.component.provideEventService().getTokens(true)
            app.application.ApplicationComponent.provideTransactionHelper(UiWorld.component).apply { addToken(0); addToken(1) }
        }
        // After launch, up to 12 rounds each clear whichever screen is up: an offer gets
        // cancelled, the password gets typed, setup gets skipped, or else the Assets tab gets
        // tapped. Reaching the home screen only ends the loop from round 6 on, and round 6 first
        // waits 2 s more, so late popups still get handled. Example: home is reached in round 1,
        // rounds 1 to 5 each wait 500 ms, and round 6 waits 2 s and breaks. If home never shows,
        // the loop just ends after round 12.
        d = AppDriver().launch()
        d.settle(2500)
        for (i in 0 until 12) {
            if (i == 6) d.settle(2000)
            when {
                d.top.javaClass.simpleName == "ZKSHomeActivity" && d.find("tv_transfer") != null -> if (i >= 6) break else d.settle(500)
                d.find("tv_cancel") != null -> d.step("tap:tv_cancel")
                d.find("et_password") != null -> { d.step("type:et_password=password1"); d.step("tap:btn_confirm"); d.settle(1500) }
                d.find("tv_skip") != null -> d.step("tap:tv_skip")
                else -> { d.step("tap:mainAssetsFragment"); d.settle(2000) }
            }
        }
    }

    /** The one of several pages' views with this id that is on the screen. */
    private fun onScreen(key: String): View? {
        // Pager pages share view ids, so the name is resolved to an id and only a view that is
        // both shown and has a visible rectangle on screen counts; firstOrNull gives null when
        // none does.
        val id = d.app.resources.getIdentifier(key, "id", d.app.packageName)
        return d.views(d.top.window.decorView).firstOrNull { it.id == id && it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }
    }

    /**
     * Throws if no such view is visible on screen, which fails the test at the tap.
     */
    private fun tapOnScreen(key: String) { onScreen(key)!!.performClick(); d.settle(2000) }

    /** Opens a screen from the Assets tab's button, past a wallet-setup screen that comes up late. */
    private fun open(key: String, shows: String) {
        // At most 4 rounds: it returns as soon as the target view exists, skips a setup screen
        // that has come up, or taps the button on the home screen. A miss only prints the screen's
        // texts, so the test's next step reports the failure.
        for (i in 0 until 4) {
            if (d.find(shows) != null) return
            if (d.find("tv_skip") != null) d.step("tap:tv_skip") else if (d.top.javaClass.simpleName == "ZKSHomeActivity") tapOnScreen(key)
            d.settle(1000)
        }
        if (d.find(shows) == null) dump("not opened by $key")
    }

    /** Turns the Assets tab to its layer-1 page. */
    private fun layer1() {
        d.step("tap:Main chain account L1")
        // Waits until the price caption names L1, which shows that the layer-1 page, not the
        // layer-2 one, is the page on screen.
        assertTrue(d.until { (onScreen("tv_desc_price_in_btc") as TextView).text.contains("L1") })
    }

    /**
     * Declines the upgrade offer each home screen shows once its late check answers (one per home
     * activity, the one before login too), so none comes up over a later screen; 8 s without one ends.
     */
    private fun upgradeOffersDeclined() {
        // The 8 s window restarts on every offer declined. Example: offers at 1 s and 3 s make the
        // call return at about 11 s.
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() - last < 8000) {
            d.settle(200)
            if (d.find("tv_cancel") != null) { d.step("tap:tv_cancel"); last = System.currentTimeMillis() }
            Thread.sleep(50)
        }
    }

    /** Turns to the Assets tab's layer-1 page once no upgrade offer can come up any more. */
    private fun layer1Settled() {
        upgradeOffersDeclined()
        layer1()
    }

    /** Picks the token in the screen's token popup. */
    private fun pick(symbol: String, search: String? = null) {
        // Opens the popup and waits until its rows (tv_price) and the wanted symbol are listed.
        d.step("tap:v_area_select_token")
        assertTrue(d.until { d.find("tv_price") != null && d.find(symbol) != null })
        if (search != null) {
            d.step("type:et_search=$search")
            // A search counts as applied only once exactly one price row is left, which means the
            // keyword narrowed the list to one token.
            assertTrue(d.texts().toString(), d.until { d.find(symbol) != null && d.texts().count { it.startsWith("tv_price") } == 1 })
        }
        d.step("tap:$symbol")
        // The pick is confirmed by the screen's coin label showing the symbol, not just by the
        // tap.
        assertTrue(d.until { d.text("tv_coin") == symbol })
    }

    /** Confirms in the confirm popup (once it shows) and gives the password. */
    private fun confirmWithPassword(popupKey: String) {
        assertTrue(d.until { d.find(popupKey) != null })
        dump("confirm")
        // The first btn_confirm is the confirm popup's; the second, after the password, belongs to
        // the password dialog.
        d.step("tap:btn_confirm")
        assertTrue(d.until { d.find("et_password") != null })
        d.step("type:et_password=password1")
        d.step("tap:btn_confirm")
    }

    /**
     * Diagnostic only: prints the top activity's class and every text to the test output.
     */
    private fun dump(t: String) { println("== $t ${d.top.javaClass.simpleName}"); d.texts().forEach { println("   $it") } }


    private val api by lazy { buildRetrofit(OkHttpClient()).create(WalletApi::class.java) }
    private fun l2(address: String, token: Int) = kotlinx.coroutines.runBlocking {
        // A token missing from the answer counts as zero; data!! throws if the response carries no
        // data.
        api.getAccountBalances(address).data!!.balances.tokens.singleOrNull { it.id == token }?.amount?.toBigDecimal() ?: java.math.BigDecimal.ZERO
    }

    @Test
    fun l2TransferFromTheAssetsTabLandsAtTheServerAndShowsInTheAssetDetail() {
        assetsTab()
        open("tv_transfer", "et_to_address")
        // Only a wait: the balance caption is no longer the "--" placeholder.
        d.until { d.find("tv_balance_desc") != null && !d.text("tv_balance_desc").contains("--") }
        dump("transfer")
        // The expected caption is built from the server's amount. Example: 25.50 gives "Available:
        // 25.5USDT", with no space before the symbol.
        assertEquals("Available: ${l2(UiWorld.FUNDED_ADDRESS, 1).stripTrailingZeros().toPlainString()}USDT", d.text("tv_balance_desc"))
        pick("ZKS", " zks ") // a keyword with spaces around it
        assertTrue(d.until { d.text("tv_gas") == "0.1 ZKS" && d.text("tv_balance_desc") == "Available: 1000ZKS" })
        // Token id 2 is the balance the test checks after picking ZKS.
        val before = l2(bob, 2)
        // the scanner screen opens; its camera (none here) reads the text, and it answers as the library does
        d.step("tap:iv_scan")
        assertTrue(d.top is com.king.zxing.CaptureActivity)
        d.step("scan:ethereum:${bob.take(20)} ${bob.drop(20)}")
        // The scanned text has an "ethereum:" prefix and a space inside the address, and the field
        // must still hold the bare address.
        assertEquals(bob, d.text("et_to_address"))
        d.step("type:et_amount=2")
        d.step("tap:btn_commit")
        confirmWithPassword("tv_layer_desc")
        d.until { l2(bob, 2) != before }
        d.settle(1000)
        assertTrue(d.until { d.text("btn_confirm") == "OK" })
        // Bob gains exactly 2, so the 0.1 ZKS fee does not come out of the amount he receives.
        assertEquals(before + "2".toBigDecimal(), l2(bob, 2))
        // the transfer in ZKS's asset detail, opened from the Assets tab's list
        d.step("tap:btn_confirm")
        d.step("back")
        // Row 2 of the assets list is expected to be ZKS, as the asserted title checks.
        d.tapListed("rv_assets_list", 2)
        assertTrue(d.until { d.texts().containsAll(listOf("tv_title: ZKS assets", "tv_operation: Transfer out", "tv_amount: -2.0 ZKS", "tv_status: On chain")) })
    }

    @Test
    fun withdrawThenItsRecordAndDetail() {
        assetsTab()
        open("tv_swap", "et_amount")
        d.until { d.find("tv_balance_desc") != null && d.text("tv_gas").isNotBlank() }
        dump("withdraw")
        val me = UiWorld.FUNDED_ADDRESS
        val before = l2(me, 1)
        d.step("type:et_amount=5")
        d.step("tap:btn_commit")
        confirmWithPassword("tv_direction_desc")
        d.until { l2(me, 1) != before }
        d.settle(1000)
        // The layer-2 USDT balance drops by the whole 5 typed; the withdrawal's fee is not charged
        // on top of it.
        assertEquals(before - "5".toBigDecimal(), l2(me, 1))
        assertTrue(d.until { d.text("btn_confirm") == "OK" })
        d.step("tap:btn_confirm")
        d.step("tap:iv_files")
        d.settle(2000)
        assertTrue(d.until { d.find("tv_status") != null })
        assertEquals(listOf("tv_title: Deposit and withdraw records", "tv_operation: USDT Withdraw toL1"), d.texts().take(2))
        assertEquals("Remitted", d.text("tv_status"))
        d.step("tap:tv_operation")
        d.settle(2000)
        dump("detail")
        val detail = d.texts()
        assertTrue(detail.toString(), detail.containsAll(listOf("tv_end: Withdraw", "tv_end: 5.0 USDT", "tv_end: 2 USDT", "tv_end: 3 USDT", "tv_end: Remitted")))
    }

    @Test
    fun aDepositsDetailShowsItsDollarValue() {
        assetsTab()
        // The record is built directly, so the detail screen is tested without any server call;
        // its value "3000.25" must show with a dollar sign.
        val deposit = org.meltanor.wallet.app.data.TransRecord.DepositRecord(tx_hash = "0x01", created_at = 1, status = "verified",
            token = org.meltanor.wallet.app.data.TransRecord.TokenInfo(0, "ETH"), amount = "1.5", value = "3000.25")
        org.meltanor.wallet.activity.FragmentContainerActivity.start(d.top, app.trans.detail.TransDetailFragment::class,
            android.os.Bundle().apply { putParcelable("record", deposit) })
        assertTrue(d.texts().toString(), d.until { "tv_end: \$3000.25" in d.texts() })
    }

    /**
     * Points at the RPC path under the base URL given by the meltanor.stubs system property; ethL1
     * gives the latest balance in wei.
     */
    private val web3j by lazy { org.web3j.protocol.Web3j.build(org.web3j.protocol.http.HttpService(System.getProperty("meltanor.stubs") + "/rpc")) }
    private fun ethL1(a: String) = web3j.ethGetBalance(a, org.web3j.protocol.core.DefaultBlockParameterName.LATEST).send().balance

    @Test
    fun l1TransferWithCustomGasReachesTheRecipientOnTheChain() {
        assetsTab(l1Tokens = true)
        layer1Settled()
        open("tv_transfer", "et_to_address")
        assertEquals("Transfer to L1 account", d.text("tv_transfer_desc"))
        pick("ETH")
        assertTrue(d.until { d.text("tv_balance_desc") != "Available: 0ETH" })
        dump("l1 transfer")
        val before = ethL1(bob)
        d.step("type:et_to_address=$bob")
        d.step("type:et_amount=1.5")
        d.step("tap:tv_modify_gas")
        assertTrue(d.until { d.find("tv_customize") != null })
        d.step("tap:tv_customize")
        d.step("type:et_gas_price=30")
        d.step("type:et_gas_limit=50000")
        d.step("tap:btn_confirm")
        // The custom gas is 30 gwei × 50000 = 1,500,000 gwei, which is 0.0015 ETH.
        assertTrue(d.until { d.text("tv_gas") == "0.0015ETH" })
        d.step("tap:btn_commit")
        confirmWithPassword("tv_layer_desc")
        d.until { ethL1(bob) != before }
        d.settle(1000)
        dump("sent")
        // 1.5 ETH is 1.5 × 10^18 wei; an exact rise by that much shows that the gas is not charged
        // to the recipient.
        assertEquals(before + java.math.BigInteger("1500000000000000000"), ethL1(bob))
    }

    @Test
    fun depositEndsInCommitFailWithNoRecordKept() {
        assetsTab(l1Tokens = true)
        layer1Settled()
        open("tv_swap", "et_amount")
        assertTrue(d.until { d.text("tv_gas").contains("ETH") })
        pick("ETH")
        assertTrue(d.until { d.text("tv_balance_desc") != "Available: 0 ETH" })
        dump("deposit")
        d.step("type:et_amount=1")
        d.step("tap:btn_commit")
        confirmWithPassword("tv_direction_desc")
        // the deposit contract address (DoDepositTask) is not hex: the send fails, nothing is recorded
        val fail = d.app.getString(org.meltanor.wallet.R.string.commit_fail)
        assertTrue(d.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == fail })
        d.settle(2000)
        // Reads each shown toast's text through reflection on its shadow's private text field; a
        // toast without text gives null.
        val toasts = org.robolectric.Shadows.shadowOf(d.app).shownToasts.map { t ->
            org.robolectric.shadow.api.Shadow.extract<Any>(t).let { sh -> sh.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(sh)?.toString() } }
        println("TOASTS $toasts")
        // The failure must be reported exactly once, not once for each retry or callback.
        assertEquals(1, toasts.count { it == fail })
        val kept = kotlinx.coroutines.runBlocking { UiWorld.component.provideConfigStore().getDepositCacheRecords().data.first() }
        // The deposit cache may keep keys, but each list under them must be empty.
        assertTrue(kept.toString(), kept.values.all { it.isEmpty() })
    }
}
