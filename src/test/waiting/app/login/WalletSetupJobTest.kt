package app.login

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.login.ui.MnemonicImportFragment
import app.login.ui.MnemonicVerificationFragment
import app.login.ui.PasswordSetupFragment
import app.login.ui.PrivateKeyImportFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.ZKSHomeActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** First run: password setup, verifying the generated words in order, importing by words or key. */
@RunWith(RobolectricTestRunner::class)
class WalletSetupJobTest {
    private val graph = LoginGraph()
    private val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()
    private val words = List(11) { "abandon" } + "about"

    init {
        TestHostActivity.inject = { f ->
            when (f) {
                is MnemonicVerificationFragment -> { f.walletManager = graph.walletManager; f.appStateHelper = graph.settings; f.graphicHelper = graph.density }
                is MnemonicImportFragment -> { f.walletManager = graph.walletManager; f.appStateHelper = graph.settings; f.updateInfoGetter = graph.updateInfoGetter }
                is PrivateKeyImportFragment -> { f.walletManager = graph.walletManager; f.appStateHelper = graph.settings; f.updateInfoGetter = graph.updateInfoGetter }
            }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(list: RecyclerView, position: Int) {
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.tv_content).performClick()
    }

    private fun settle(done: () -> Boolean) {
        repeat(50) { if (done()) return; Thread.sleep(100); idle() }
    }

    private fun stored() = runBlocking { graph.walletManager.walletFlow().first().address }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun args(vararg pairs: Pair<String, Any>) = Bundle().apply {
        pairs.forEach { (k, v) -> if (v is String) putString(k, v) else putStringArrayList(k, ArrayList(v as List<String>)) }
    }

    @Test
    fun passwordSetupRefusesMismatchAndShortPasswords() {
        val f = host.show(PasswordSetupFragment().apply { arguments = args("password" to "") })
        val view = f.requireView()
        fun confirm(pw: String, again: String) {
            view.findViewById<EditText>(R.id.et_password).setText(pw)
            view.findViewById<EditText>(R.id.et_password_again).setText(again)
            view.findViewById<Button>(R.id.btn_confirm).performClick()
        }
        confirm("password1", "password2")
        assertEquals(host.getString(R.string.password_two_times_not_equal), toast())
        assertEquals("", view.findViewById<EditText>(R.id.et_password).text.toString())
        confirm("short", "short")
        assertEquals(host.getString(R.string.password_too_short), toast())
    }

    @Test
    fun wordsPickedInTheWrongOrderAreRefusedAndTheRightOrderStoresTheWallet() = runBlocking {
        val shuffled = listOf("about") + List(11) { "abandon" }
        val f = host.show(MnemonicVerificationFragment().apply { arguments = args("password" to "password1", "mnemonics" to words) })
                as MnemonicVerificationFragment
        val view = f.requireView()
        fun pick(order: List<String>) {
            order.forEach { word ->
                tap(view.findViewById(R.id.rv_mnemonic_backup), f.candidateWords.indexOf(word))
            }
            view.findViewById<Button>(R.id.btn_next).performClick()
            idle()
        }
        pick(shuffled)
        assertEquals(host.getString(R.string.mnemonic_verify_failed), toast())
        assertFalse(graph.walletManager.walletFlow().first().isValid())

        f.selectedWords.toList().forEach { _ -> tap(view.findViewById(R.id.rv_mnemonic), 0) }
        pick(words)
        settle { stored().isNotEmpty() }
        assertEquals(toast(), "0x9858effd232b4033e47d90003d41ec34ecaeda94", stored())
        settle { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals(ZKSHomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun importRefusesAWordOutsideTheListAndReadsWordsAcrossLines() = runBlocking {
        val f = host.show(MnemonicImportFragment().apply { arguments = args("password" to "password1") })
        val view = f.requireView()
        view.findViewById<android.widget.CheckBox>(R.id.cb_read_agreement).isChecked = true
        val text = view.findViewById<EditText>(R.id.et_mnemonics)
        text.setText((words.dropLast(1) + "abouts").joinToString(" "))
        view.findViewById<Button>(R.id.btn_import_now).performClick()
        assertEquals(host.getString(R.string.is_not_valid_mnemonic, "abouts"), toast())

        text.setText(words.take(6).joinToString(" ") + "\n" + words.drop(6).joinToString(" "))
        view.findViewById<Button>(R.id.btn_import_now).performClick()
        settle { stored().isNotEmpty() }
        assertEquals("0x9858effd232b4033e47d90003d41ec34ecaeda94", stored())
    }

    @Test
    fun privateKeyImportRefusesAShortKeyAndStoresAGoodOne() = runBlocking {
        val f = host.show(PrivateKeyImportFragment().apply { arguments = args("password" to "password1") })
        val view = f.requireView()
        view.findViewById<android.widget.CheckBox>(R.id.cb_read_agreement).isChecked = true
        val text = view.findViewById<EditText>(R.id.et_mnemonics)
        text.setText("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f3623")
        view.findViewById<Button>(R.id.btn_import_now).performClick()
        assertEquals(host.getString(R.string.please_import_correct_private_key), toast())

        text.setText("4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318\n")
        view.findViewById<Button>(R.id.btn_import_now).performClick()
        settle { stored().isNotEmpty() }
        assertEquals(toast(), "0x2c7536e3605d9c16a7a3d7b1898e529396a65c23", stored())
        assertTrue(graph.walletManager.walletFlow().first().isValid())
    }
}
