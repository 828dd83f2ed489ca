package app.login

import account.receive.ReceivePaymentFragment
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.settings.ChangePasswordFragment
import app.settings.LanguageFragment
import app.settings.MnemonicBackupFragment
import app.settings.SecurityFragment
import app.settings.SettingsFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings, security, password, backup, language and receive screens on a stored wallet. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val graph = LoginGraph()
    private val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val words = List(11) { "abandon" } + "about"

    init {
        runBlocking { graph.walletManager.createWallet(words, "password1") }
        TestHostActivity.inject = { f ->
            when (f) {
                is SettingsFragment -> { f.dataStoreFactory = graph.appStore; f.dataStore = graph.appRepository; f.localeManager = graph.localeManager
                    f.walletManager = graph.walletManager; f.preferenceStore = graph.operations; f.appStateHelper = graph.settings }
                is ChangePasswordFragment -> { f.walletManager = graph.walletManager; f.passwordStore = graph.operations
                    f.walletStore = graph.appStore; f.dataStoreFactory = graph.appRepository }
                is SecurityFragment -> f.walletManager = graph.walletManager
                is MnemonicBackupFragment -> { f.graphicHelper = graph.density; f.appStateHelper = graph.settings }
                is LanguageFragment -> f.recordStore = graph.appRepository
                is ReceivePaymentFragment -> { f.presenter = graph.density; f.walletManager = graph.walletManager }
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settle(done: () -> Boolean) {
        repeat(50) { idle(); if (done()) return; Thread.sleep(100) }
    }

    private fun wallet() = runBlocking { graph.walletManager.walletFlow().first() }

    private fun show(f: Fragment, vararg args: Pair<String, Any>): View {
        f.arguments = Bundle().apply { args.forEach { (k, v) -> when (v) { is String -> putString(k, v); is Int -> putInt(k, v); else -> putStringArrayList(k, ArrayList(v as List<String>)) } } }
        host.show(f)
        idle()
        return f.requireView()
    }

    @Test
    fun changePasswordChecksTheOldOne() {
        val view = show(ChangePasswordFragment())
        fun confirm(old: String) {
            view.findViewById<EditText>(R.id.et_origin_password).setText(old)
            view.findViewById<EditText>(R.id.et_password).setText("password2")
            view.findViewById<EditText>(R.id.et_password_again).setText("password2")
            view.findViewById<Button>(R.id.btn_confirm).performClick()
        }
        settle { view.findViewById<Button>(R.id.btn_confirm).hasOnClickListeners() }
        confirm("password0")
        assertEquals(host.getString(R.string.original_password_incorrect), ShadowToast.getTextOfLatestToast())
        confirm("password1")
        settle { wallet().password == "password2" }
        assertEquals("password2", wallet().password)
    }

    @Test
    fun biometricSwitchSavesEachToggleOnceAndLogoutDeletesTheWallet() {
        val f = show(SettingsFragment()).let { host.supportFragmentManager.fragments.last() as SettingsFragment }
        val toggle = f.fingerprintUnlockHolder.toggle
        toggle.isChecked = true
        settle { runBlocking { graph.settings.observeSettings().first().openBiometric } }
        toggle.isChecked = false
        settle { !runBlocking { graph.settings.observeSettings().first().openBiometric } }
        repeat(5) { Thread.sleep(50); idle() }
        assertFalse(runBlocking { graph.settings.observeSettings().first().openBiometric })

        val logout = f.requireView().findViewById<Button>(R.id.btn_logout)
        settle { logout.text == host.getString(R.string.logout_account) }
        logout.performClick()
        idle()
        f.deleteAccountDialogHolder.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        settle { !wallet().isValid() }
        assertFalse(wallet().isValid())
        settle { logout.text == host.getString(R.string.create_or_import_wallet) }
        assertEquals(host.getString(R.string.create_or_import_wallet), logout.text)
    }

    @Test
    fun securityOpensThePrivateKeyBackupAndTheMnemonicBackupNeedsThePassword() {
        val security = show(SecurityFragment())
        val rows = security.findViewById<LinearLayout>(R.id.container)
        settle { rows.childCount == 3 }
        rows.getChildAt(2).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals("app.settings.PrivateKeyBackupFragment", started.getStringExtra("fragment_cls"))

        val backup = show(MnemonicBackupFragment(), "password" to "password1", "mnemonics" to words)
        backup.findViewById<EditText>(R.id.et_password).setText("password0")
        backup.findViewById<Button>(R.id.btn_confirm).performClick()
        assertEquals(host.getString(R.string.password_incorrect), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, backup.findViewById<View>(R.id.area_backup).visibility)
        backup.findViewById<EditText>(R.id.et_password).setText("password1")
        backup.findViewById<Button>(R.id.btn_confirm).performClick()
        assertEquals(View.VISIBLE, backup.findViewById<View>(R.id.area_backup).visibility)
        assertEquals(12, backup.findViewById<RecyclerView>(R.id.rv_mnemonic).adapter!!.itemCount)
    }

    @Test
    fun languageRowSwitchesTheStoredLocale() {
        val view = show(LanguageFragment())
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        idle()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        settle { graph.localeManager.locale.language == "en" }
        assertEquals("en", graph.localeManager.locale.language)
    }

    @Test
    fun receiveShowsTheAddressAndItsQrCode() {
        val view = show(ReceivePaymentFragment(), "layer" to 2)
        settle { view.findViewById<ImageView>(R.id.iv_qr).drawable != null }
        assertEquals(wallet().address, view.findViewById<TextView>(R.id.tv_address).text.toString())
        assertEquals(host.getString(R.string.receive_in_fast_account), view.findViewById<TextView>(R.id.tv_layer).text.toString())
        assertTrue((view.findViewById<ImageView>(R.id.iv_qr).drawable as BitmapDrawable).bitmap.width > 0)
    }
}
