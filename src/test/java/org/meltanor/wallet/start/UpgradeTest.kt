/*
 * Checks the update offered at start without a wallet. After setup is skipped, the notice shows
 * version 0.1.6; confirming closes it, and the download runs in the background until the install
 * activity opens with the file. Afterwards the settings no longer count the same offer as one to
 * show. The second test recreates the activity under the notice and requires a new activity
 * without a crash.
 */
package org.meltanor.wallet.start

import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.AppDriver
import org.meltanor.wallet.UiWorld
import org.meltanor.wallet.activity.ApkInstallActivity
import org.meltanor.wallet.utils.AppUpgradeInfo
import org.meltanor.wallet.utils.UpgradeData
import org.robolectric.RobolectricTestRunner

/** The update offered at the start: notice dialog, download by the worker, the install screen. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    companion object {
        @BeforeClass @JvmStatic fun up() = UiWorld.start()
        @AfterClass @JvmStatic fun down() = UiWorld.stop()
    }

    @Test
    fun theOfferedUpdateIsShownDownloadedByTheWorkerAndOpenedForInstall() {
        // processStart gives this start a fresh WorkManager for the download worker.
        val driver = AppDriver().processStart().launch()
        driver.settle(2200)
        driver.step("tap:tv_skip") // the notice shows over Home, under the setup screen
        driver.until { "tv_title: 0.1.6" in driver.texts() }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("tv_title: 0.1.6", "tv_content: Stand-in upgrade")))
        driver.step("tap:tv_confirm")
        // Confirming dismisses the notice at once, and the download carries on without it.
        assertTrue(driver.find("tv_confirm") == null)
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 s, settling the main looper each round so the worker's result can
        // start the install activity.
        while (driver.top !is ApkInstallActivity && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            driver.settle(100)
        }
        val install = driver.top as ApkInstallActivity
        val apk = File(install.intent.getStringExtra("apk_path")!!)
        // The file name ends in -version.apk, so a name ending in -0.1.6.apk gives 0.1.6.
        assertEquals("0.1.6", apk.name.substringAfterLast('-').removeSuffix(".apk"))
        assertArrayEquals(File("target/android/resources.ap_").readBytes(), apk.readBytes())
        val shown = AppUpgradeInfo(need = true, upgrade = UpgradeData(version = "0.1.6", code = 106, download = "", open = true))
        // Once the offer is downloaded, the same version 0.1.6 is no longer one to show.
        assertFalse(UiWorld.component.provideAppSettings().shouldShowUpgrade(shown))
    }

    @Test
    fun theScreenUnderTheNoticeIsRecreatedWithoutACrash() {
        val driver = AppDriver().processStart().launch()
        driver.settle(2200)
        driver.step("tap:tv_skip")
        driver.until { "tv_title: 0.1.6" in driver.texts() }
        val home = driver.top
        home.runOnUiThread { home.recreate() } // as a rotation does
        driver.settle(500)
        // This is an identity check: recreate must put a new activity on top, and the screen texts
        // form the failure message.
        assertTrue(driver.texts().toString(), driver.top !== home)
    }
}
