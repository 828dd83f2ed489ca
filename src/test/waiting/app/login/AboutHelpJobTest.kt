package app.login

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.settings.AboutUsFragment
import app.settings.HelpFeedbackFragment
import app.state.UpgradeDialogLauncher
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.BuildConfig
import org.meltanor.wallet.R
import org.meltanor.wallet.utils.AppUpgradeInfo
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About (upgrade check through WalletApi `upgrade`) and the help links, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AboutHelpJobTest {
    private val server = WalletServer.start(0, File("stubs/server/data.json"), null, null)
        .also { System.setProperty("meltanor.stubs", it.url()) }
    private val graph = LoginGraph()
    private val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

    @After
    fun stop() {
        System.clearProperty("meltanor.stubs")
        server.close()
    }

    private fun settle(done: () -> Boolean) {
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(100) }
    }

    @Test
    fun aboutAsksTheServerForAnUpgrade() {
        var offered: AppUpgradeInfo? = null
        TestHostActivity.inject = { f ->
            (f as AboutUsFragment).service = graph.api
            f.appStateHelper = graph.settings
            f.updateInfoGetter = graph.updateInfoGetter
            f.upgradeHelper = UpgradeDialogLauncher { _, info, _ -> offered = info }
        }
        val view = host.show(AboutUsFragment()).requireView()
        view.findViewById<View>(R.id.area_verion_code).performClick()
        settle { offered != null }
        assertEquals(106, offered!!.upgrade.code)
    }

    @Test
    fun helpLinksOpenInTheInAppBrowser() {
        TestHostActivity.inject = { f -> (f as HelpFeedbackFragment).helpStore = graph.updateInfoGetter }
        val view = host.show(HelpFeedbackFragment()).requireView()
        view.findViewById<LinearLayout>(R.id.container_items).getChildAt(0).performClick()
        assertEquals(BuildConfig.WIKI_URL, shadowOf(host).nextStartedActivity.getStringExtra("url"))
    }
}
