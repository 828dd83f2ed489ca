/*
 * Runs login UI flows through AppDriver, with one UiWorld started per class. Each test stores the
 * funded wallet with password1, clears settings and starts the app. login types a password and
 * taps confirm, then waits until LoginActivity leaves the top or a new toast appears, so a wrong
 * password returns too. awayFor sends ON_STOP, moves the helper's private backgroundTimestamp
 * back, then sends ON_START. The tests expect no re-login after 30 s away but a re-login after 61
 * s.
 */
package org.meltanor.wallet.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.R
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.meltanor.wallet.app.ZksApplication
import org.meltanor.wallet.app.data.L1TransRecord
import org.meltanor.wallet.wallet.LoginActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

/** Password login on a stored wallet, re-login after the app stayed in the background over 60 s, back, "forget password" and the biometric prompt. */
@RunWith(RobolectricTestRunner::class)
class LoginUiTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UiWorld.start()
        @AfterClass @JvmStatic fun stop() = UiWorld.stop()
    }

    private fun AppDriver.login(password: String) {
        step("type:et_password=$password")
        // The count is taken before the tap, so only a toast raised by this attempt ends the wait.
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        step("tap:btn_confirm")
        until { top !is LoginActivity || org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
    }

    /** The process goes to the background (ON_STOP), [seconds] pass on the app's clock, then it comes back (ON_START). */
    private fun AppDriver.awayFor(seconds: Long) {
        // Cast to LifecycleRegistry so that process events can be pushed by hand.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val helper = (app as ZksApplication).appStateHelper
        // backgroundTimestamp is private, so it is opened by reflection and moved back between
        // ON_STOP and ON_START; for 61 s that is 61000 ms earlier.
        val stamp = helper.javaClass.getDeclaredField("backgroundTimestamp").apply { isAccessible = true }
        stamp.setLong(helper, stamp.getLong(helper) - seconds * 1000)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        settle(500)
    }

    /** The app started on the funded wallet, its setup guide done, not logged in. */
    private fun withWallet(): AppDriver {
        UiWorld.importFunded("password1")
        // Cleared after the import so the app starts with default settings.
        runBlocking { UiWorld.component.provideAppSettings().clearSettings() } // the setup guide was done with it
        return startApp()
    }

    @Test
    fun passwordLoginAndReLoginAfterAMinuteAway() {
        val app = withWallet()
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        // the wallet tabs ask for the password first
        app.step("tap:mainAssetsFragment")
        assertTrue(app.screen(), app.top is LoginActivity)
        // A wrong password must only toast password_incorrect and leave the login screen on top.
        app.login("password0")
        assertEquals(app.app.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast())
        assertTrue(app.top is LoginActivity)
        app.login("password1")
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertNotNull(app.screen(), app.find("tv_receive_payment"))
        app.step("tap:mainHomeFragment")

        // 30 s is below the limit, so the assets tab opens with no login.
        app.awayFor(30)
        app.step("tap:mainAssetsFragment")
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertNotNull(app.screen(), app.find("tv_receive_payment"))
        app.step("tap:mainHomeFragment")

        // 61 s is past the limit, so the tab asks for the password again.
        app.awayFor(61)
        app.step("tap:mainAssetsFragment")
        assertTrue(app.screen(), app.top is LoginActivity)
        app.login("password1")
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertNotNull(app.screen(), app.find("tv_receive_payment"))
    }

    @Test
    fun backFromATabsLoginStaysHomeAndForgetPasswordDeletesTheWallet() {
        val records = UiWorld.component.provideConfigStore().getL1TransRecords()
        // One L1 record is stored before the wallet, so the forget-password step can be shown to
        // empty it.
        runBlocking { records.updateData { mapOf(0 to listOf(L1TransRecord(1L, 0, "1", "1", "21000", "0xa"))) } }
        val app = withWallet()
        // a tab's login (force_exit_on_cancel=false): back returns to home, on the home tab, once
        app.step("tap:mainAssetsFragment")
        assertTrue(app.screen(), app.top is LoginActivity)
        // This login was opened from a tab, so back returns to home without finishing it, and the
        // assets view is not shown.
        app.step("back")
        assertTrue(app.screen(), app.top is ZKSHomeActivity && !app.top.isFinishing)
        assertNull(app.find("tv_receive_payment"))

        app.step("tap:mainAssetsFragment")
        // Confirming forget password must clear the stored address to "" and empty the L1 records.
        app.step("tap:tv_forget_password")
        app.step("tap:tv_confirm")
        app.until { app.top !is LoginActivity }
        assertTrue(app.screen(), app.top is ZKSHomeActivity)
        assertEquals("", runBlocking { UiWorld.component.provideKeyStore().walletFlow().first().address })
        assertEquals(emptyMap<Int, Any>(), runBlocking { records.data.first() })
    }

    @Test
    fun biometricLoginOpensTheTabAndARejectedTryOnlyToasts() {
        val app = withWallet()
        app.step("tap:mainAssetsFragment")
        app.step("tap:btn_bio_login")
        // A failed biometric session only toasts login_fail and keeps the login screen; the next
        // successful session opens the tab.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        app.settle(300)
        assertEquals(app.app.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast())
        assertTrue(app.top is LoginActivity)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        app.until { app.top !is LoginActivity }
        assertNotNull(app.screen(), app.find("tv_receive_payment"))
    }
}
