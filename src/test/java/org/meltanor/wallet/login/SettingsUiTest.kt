/*
 * Runs settings UI flows reached from the home screen's gear. toSettings creates a wallet from a
 * fixed 12-word phrase with password1, clears settings, starts the app and passes the login that
 * the gear opens. One test changes the password, then opens the key and phrase backups, which only
 * the new password unlocks. Another checks About's version and update dialog, the wiki link, and
 * language switches that recreate the activity. The last toggles biometric unlock through the
 * password dialog and reads the stored openBiometric each time.
 */
package org.meltanor.wallet.login

import android.view.View
import androidx.biometric.BiometricManager
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsFragment
import org.junit.Assert.assertFalse
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import android.widget.TextView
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
import org.meltanor.wallet.wallet.LoginActivity
import org.meltanor.wallet.webview.MeltaNorWebActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings from the home screen's gear: security (password, backups), language, About, Help. */
@RunWith(RobolectricTestRunner::class)
class SettingsUiTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = UiWorld.start()
        @AfterClass @JvmStatic fun stop() = UiWorld.stop()
    }

    /**
     * Eleven "abandon" then "about", 12 words in the order the phrase backup must list them.
     */
    private val words = List(11) { "abandon" } + "about"

    /**
     * The first value of walletFlow is the wallet as currently stored.
     */
    private fun wallet() = runBlocking { UiWorld.component.provideKeyStore().walletFlow().first() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * A missing view or one that is not a TextView fails the cast.
     */
    private fun AppDriver.text(id: String) = (find(id) as TextView).text.toString()

    private fun toSettings(): AppDriver {
        // Creating the wallet and clearing settings again for each test keeps tests from sharing a
        // password or switches.
        runBlocking {
            UiWorld.component.provideKeyStore().createWallet(words, "password1")
            UiWorld.component.provideAppSettings().clearSettings()
        }
        return startApp().apply {
            step("tap:iv_settings")
            step("type:et_password=password1") // the login screen the settings screen opens
            step("tap:btn_confirm")
            until { top !is LoginActivity }
        }
    }

    @Test
    fun securityChangesThePasswordAndBacksUpTheKeyAndWords() {
        val app = toSettings()
        app.step("tap:" + app.app.getString(R.string.security))
        app.step("tap:" + app.app.getString(R.string.change_password))
        // Fills the three password fields with a new password of password2 and confirms.
        fun change(old: String) {
            app.step("type:et_origin_password=$old")
            app.step("type:et_password=password2")
            app.step("type:et_password_again=password2")
            app.step("tap:btn_confirm")
        }
        change("password0")
        assertEquals(app.app.getString(R.string.original_password_incorrect), toast())
        change("password1")
        // The stored password and the success toast may arrive after the tap, so both are awaited.
        app.until { wallet().password == "password2" && toast() == app.app.getString(R.string.change_password_success) }
        assertEquals("password2", wallet().password)
        assertEquals(app.app.getString(R.string.change_password_success), toast())
        app.step("back") // the security page read the wallet once: open it anew
        app.step("tap:" + app.app.getString(R.string.security))

        app.step("tap:" + app.app.getString(R.string.backup_private_key))
        // After the change, the old password is refused.
        app.step("type:et_password=password1")
        app.step("tap:btn_confirm")
        assertEquals(app.screen(), app.app.getString(R.string.password_incorrect), toast())
        app.step("type:et_password=password2")
        app.step("tap:btn_confirm")
        // The key shown must equal the one stored for the wallet.
        assertEquals(wallet().privateKeyStr, app.text("tv_private_key"))
        app.step("tap:btn_backup_finish")

        app.step("tap:" + app.app.getString(R.string.backup_mnemonic))
        app.step("type:et_password=password2")
        app.step("tap:btn_confirm")
        // texts() gives "id: text" rows, so the tv_content rows with the prefix removed are the
        // phrase words in display order.
        val shown = app.texts().filter { it.startsWith("tv_content: ") }.map { it.removePrefix("tv_content: ") }
        assertEquals(app.screen(), words, shown)
    }

    @Test
    fun aboutHelpAndLanguage() {
        val app = toSettings()
        val locales = UiWorld.component.getLocaleManager()
        app.step("tap:" + app.app.getString(R.string.about_us))
        assertEquals("0.1.5", app.text("tv_version_code"))
        // The dialog count is taken before the tap, so only a newly shown dialog counts.
        val dialogs = ShadowDialog.getShownDialogs().size
        app.step("tap:area_verion_code")
        app.until { ShadowDialog.getShownDialogs().size > dialogs && app.texts().contains("tv_title: 0.1.6") }
        assertTrue(app.screen(), ShadowDialog.getShownDialogs().size > dialogs)
        assertTrue(app.screen(), app.texts().contains("tv_title: 0.1.6"))
        app.step("back")

        app.step("tap:" + app.app.getString(R.string.help_and_feedback))
        app.step("tap:" + app.app.getString(R.string.wiki))
        assertTrue(app.screen(), app.top is MeltaNorWebActivity)
        // The web screen is opened with the wiki address in its "url" extra.
        assertEquals(BuildConfig.WIKI_URL, app.top.intent.getStringExtra("url"))

        app.step("back") // the browser
        app.step("back") // help
        // an update notice that came late over the home screen is declined before it is recreated
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<View>(R.id.tv_cancel) }.forEach { it.performClick() }
        app.settle(300)
        app.step("tap:" + app.app.getString(R.string.language))
        app.step("tap:English")
        // Waits until the locale is English and the language list has closed.
        app.until { locales.locale.language == "en" && app.find("English") == null }
        assertEquals("en", locales.locale.language)
        app.step("tap:" + app.app.getString(R.string.language))
        app.step("tap:简体中文")
        app.until { locales.locale.language == "zh" && app.find("English") == null }
        assertEquals("zh", locales.locale.language)
        // The top activity's configuration must have switched to zh as well, not just the locale
        // manager.
        assertEquals(app.screen(), "zh", app.top.resources.configuration.locales[0].language)
        assertTrue(app.screen(), app.texts().count { it == "tv_language: English" } <= 1) // recreated once, not doubled
        if (app.find("tv_language") != null) app.step("back") // the language page, when recreated in place, stays open
        // In Chinese the language entry reads 语言, which shows the settings screen was recreated in
        // that language.
        app.until { app.find("语言") != null }
        assertTrue(app.screen(), app.find("语言") != null) // the settings screen in Chinese
        app.step("tap:语言")
        app.step("tap:English")
        app.until { app.top.resources.configuration.locales[0].language == "en" } // recreated in English
        if (app.find("tv_language") != null) app.step("back")
        app.until { app.find("Language") != null }
        assertTrue(app.screen(), app.find("Language") != null)
    }

    @Test
    fun biometricUnlockSwitchesOffAndOnBehindThePassword() {
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        // The device must report strong biometrics, so that the settings screen offers the unlock
        // switch.
        val shadow = Shadow.extract<ShadowBiometricManager>(manager)
        shadow.setCanAuthenticate(true)
        shadow.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val app = toSettings()
        val settings = (app.top as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        // Taps the switch, types the password into the settings fragment's dialog, confirms and
        // lets 300 ms pass.
        fun switch(password: String) {
            app.step("tap:" + app.app.getString(R.string.bio_info_unlock))
            settings.logoutDialogHolder.etPassword.setText(password)
            settings.logoutDialogHolder.btnConfirm.performClick()
            app.settle(300)
        }
        fun stored() = runBlocking { UiWorld.component.provideAppSettings().observeSettings().first().openBiometric }
        // A wrong password toasts and leaves the stored value on; the dialog is then closed by
        // hand before the next try.
        switch("password0") // on by default
        assertEquals(app.app.getString(R.string.password_incorrect), toast())
        assertTrue(stored())
        settings.logoutDialogHolder.ivClose.performClick()
        // The right password turns unlock off, both in the toggle and in storage, and a second
        // time turns it back on.
        switch("password1")
        app.until { !stored() }
        assertFalse(settings.fingerprintUnlockHolder.toggle.isChecked)
        assertFalse(stored())
        switch("password1")
        app.until { stored() }
        assertTrue(settings.fingerprintUnlockHolder.toggle.isChecked)
        assertTrue(stored())
    }
}
