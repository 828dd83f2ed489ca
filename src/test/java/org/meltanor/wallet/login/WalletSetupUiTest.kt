/*
 * Drives the first-run setup screens through AppDriver steps and checks both what the screens show
 * and what the key store holds afterwards. One test creates a wallet, meeting the password toasts,
 * the agreement check and a failed then passing word-order check, and ends on the receive page.
 * The other imports by words, logs out, and imports by key. Toasts are read with ShadowToast after
 * each step.
 */
package org.meltanor.wallet.login

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.R
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** First run from the launcher: create a wallet (password checks, words verified in order), import by words or key. */
@RunWith(RobolectricTestRunner::class)
class WalletSetupUiTest {
    /**
     * UiWorld is started once before the tests of this class and stopped after them, so both tests
     * share one world and its key store.
     */
    companion object {
        @BeforeClass @JvmStatic fun start() = UiWorld.start()
        @AfterClass @JvmStatic fun stop() = UiWorld.stop()
    }

    private fun toSetup(): AppDriver = startApp()

    /**
     * Blocks for the first value of the wallet flow, so each call reads the store as it is at that
     * moment; the polling after logout relies on this.
     */
    private fun stored() = runBlocking { UiWorld.component.provideKeyStore().walletFlow().first() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Collects the tv_content view of each child the list currently holds, in child order, so the
     * list must already show its rows.
     */
    private fun AppDriver.words(list: String): List<TextView> =
        (find(list) as ViewGroup).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById(R.id.tv_content) } }

    private fun AppDriver.password(first: String, again: String) {
        step("type:et_password=$first")
        step("type:et_password_again=$again")
        step("tap:btn_confirm")
    }

    @Test
    fun createWalletChecksThePasswordAndTheWordOrderThenShowsHome() {
        val app = toSetup()
        app.step("tap:btn_create_wallet")
        app.password("password1", "password2")
        assertEquals(app.app.getString(R.string.password_two_times_not_equal), toast())
        app.password("short", "short")
        assertEquals(app.app.getString(R.string.password_too_short), toast())
        app.password("password1", "password1")

        // The twelve words are captured before moving on, and the backup check is later held to
        // their order.
        val words = app.words("rv_mnemonic").map { it.text.toString() }
        assertEquals(12, words.size)
        app.step("tap:btn_next")
        assertEquals(app.app.getString(R.string.please_read_agreement_first), toast())
        app.step("tap:cb_read_agreement")
        app.step("tap:btn_next")

        // Taps each word by its text in the backup list. first throws if no row matches, and with
        // a repeated word the first matching row is taken. The short settle lets the list update
        // before the next lookup.
        fun pick(order: List<String>) = order.forEach { w ->
            app.words("rv_mnemonic_backup").first { it.text == w }.performClick(); app.settle(100)
        }
        pick(words.reversed())
        app.step("tap:btn_next")
        assertEquals(app.app.getString(R.string.mnemonic_verify_failed), toast())
        // Taps the first picked word twelve times, once per reversed pick, before picking again in
        // order; the passing check that follows depends on these taps clearing the earlier picks.
        repeat(12) { app.words("rv_mnemonic").first().performClick(); app.settle(100) }
        pick(words)
        app.step("tap:btn_next")
        app.until { app.top is ZKSHomeActivity }
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        val wallet = stored()
        assertTrue(wallet.isValid())
        // The stored phrase must equal the shown words joined by single spaces.
        assertEquals(words.joinToString(" "), wallet.mnemonics)

        // receive: the stored address and its QR code
        app.step("tap:mainAssetsFragment")
        app.until { app.find("tv_receive_payment") != null }
        app.step("tap:tv_receive_payment")
        app.until { (app.find("iv_qr") as ImageView?)?.drawable != null }
        assertEquals(wallet.address, (app.find("tv_address") as TextView).text.toString())
        assertTrue(((app.find("iv_qr") as ImageView).drawable as BitmapDrawable).bitmap.width > 0)
    }

    @Test
    fun importByWordsThenLogoutThenImportByKey() {
        val app = toSetup()
        app.step("tap:btn_import_wallet")
        app.password("password1", "password1")
        app.step("tap:btn_import_from_mnemonic")
        app.step("tap:cb_read_agreement")
        val words = List(11) { "abandon" } + "about"
        app.step("type:et_mnemonics=" + (words.dropLast(1) + "abouts").joinToString(" "))
        app.step("tap:btn_import_now")
        assertEquals(app.app.getString(R.string.is_not_valid_mnemonic, "abouts"), toast())
        // The same twelve words, split by a line break after the sixth, must still import.
        app.step("type:et_mnemonics=" + words.take(6).joinToString(" ") + "\n" + words.drop(6).joinToString(" "))
        app.step("tap:btn_import_now")
        app.until { app.top is ZKSHomeActivity }
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertEquals("0x9858effd232b4033e47d90003d41ec34ecaeda94", stored().address)

        // settings: log out deletes the wallet, and the button turns into the setup entry
        app.step("tap:iv_settings")
        app.step("tap:btn_logout")
        app.step("tap:tv_confirm")
        app.until { !stored().isValid() }
        assertFalse(stored().isValid())
        // After logout the same button leads to setup, so it is tapped only when the setup screen
        // is not already showing.
        if (app.find("btn_create_wallet") == null) app.step("tap:btn_logout")

        app.step("tap:btn_import_wallet")
        app.password("password1", "password1")
        app.step("tap:btn_import_from_private_key")
        app.step("tap:cb_read_agreement")
        // This key is the next one with its last two characters dropped, and the app refuses it
        // with the private-key toast.
        app.step("type:et_mnemonics=4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f3623")
        app.step("tap:btn_import_now")
        assertEquals(app.app.getString(R.string.please_import_correct_private_key), toast())
        app.step("type:et_mnemonics=4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318")
        app.step("tap:btn_import_now")
        app.until { app.top is ZKSHomeActivity }
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertEquals("0x2c7536e3605d9c16a7a3d7b1898e529396a65c23", stored().address)
    }
}
