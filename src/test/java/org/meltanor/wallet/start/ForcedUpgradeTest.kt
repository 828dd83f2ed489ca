/*
 * Runs the app start against a wallet server whose data file has every "force": false turned into
 * "force": true, and checks the forced update dialog. The dialog has no cancel button, downloads
 * to 100% inside itself, and then hands the file to the install screen. The class starts its own
 * server instead of UiWorld and publishes the server URL in the meltanor.stubs system property,
 * which down clears.
 */
package org.meltanor.wallet.start

import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.activity.ApkInstallActivity
import org.robolectric.RobolectricTestRunner

/** A forced update (the stand-in's offer with "force": true): download in the dialog, then install. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpgradeTest {
    companion object {
        private var server: WalletServer? = null

        @BeforeClass @JvmStatic fun up() {
            val data = File("target/forced-upgrade/data.json").apply { parentFile.mkdirs() }
            data.writeText(File("stubs/server/data.json").readText().replace("\"force\": false", "\"force\": true"))
            // Port 0 lets the server pick a free port, and the URL is read back from the started
            // server.
            server = WalletServer.start(0, data, null, null).also { System.setProperty("meltanor.stubs", it.url()) }
        }

        @AfterClass @JvmStatic fun down() {
            System.clearProperty("meltanor.stubs")
            server?.close()
        }
    }

    @Test
    fun aForcedUpdateDownloadsInItsDialogAndInstallOpensTheInstallScreen() {
        val driver = AppDriver().launch()
        driver.settle(2200)
        driver.step("tap:tv_skip") // the notice shows over Home, under the setup screen
        driver.until { "tv_title: 0.1.6" in driver.texts() }
        // A forced offer must show no cancel button.
        assertTrue(driver.find("tv_cancel") == null)
        driver.step("tap:tv_confirm")
        driver.until { "tv_install: Install" in driver.texts() }
        // The download runs inside the dialog until it reaches 100% and the Install label shows.
        assertTrue(driver.texts().containsAll(listOf("tv_progress: 100%", "tv_install: Install")))
        driver.step("tap:tv_install")
        val apk = File((driver.top as ApkInstallActivity).intent.getStringExtra("apk_path")!!)
        // The downloaded file must match the packaged resources byte for byte, so the download
        // came through whole.
        assertArrayEquals(File("target/android/resources.ap_").readBytes(), apk.readBytes())
    }
}
