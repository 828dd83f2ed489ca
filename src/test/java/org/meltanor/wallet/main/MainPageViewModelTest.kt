/*
 * Checks MainPageViewModel against StubWorld's upgrade offer and against settings whose two flows
 * each emit one fixed value.
 */
package org.meltanor.wallet.main

import app.state.SettingsRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainPageViewModelTest {
    private val world = StubWorld()

    @After
    fun stop() = world.close()

    /** Settings whose guide flag and download state are given. */
    private fun settings(upgradeFlag: Boolean, downloading: Boolean) =
        Proxy.newProxyInstance(SettingsRepository::class.java.classLoader, arrayOf(SettingsRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "observeUpgradeFlag" -> flowOf(upgradeFlag)
                "observeDownloading" -> flowOf(downloading)
                else -> null
            }
        } as SettingsRepository

    @Test
    fun fetchesTheUpgradeOfferAndGuidesOnlyWhileDownloadingWithoutTheFlag() {
        val vm = MainPageViewModel(settings(upgradeFlag = false, downloading = true), world.api)
        // Keeps needSetupWallet observed for the whole test, so idleUntil, which runs the main
        // looper, can see it take a value.
        vm.needSetupWallet.observeForever { }
        runBlocking { vm.fetchAppUpgradeInfo() }
        idleUntil { vm.upgradeFlow.value != null && vm.needSetupWallet.value != null }
        // The version comes from the offer in the server's data file that StubWorld loads.
        assertEquals("0.1.6", vm.upgradeFlow.value!!.upgrade.version)
        // Downloading with the flag unset gives true; the second model below keeps downloading on
        // and sets the flag, which gives false.
        assertEquals(true, vm.needSetupWallet.value)

        val flagged = MainPageViewModel(settings(upgradeFlag = true, downloading = true), world.api)
        flagged.needSetupWallet.observeForever { }
        idleUntil { flagged.needSetupWallet.value != null }
        assertEquals(false, flagged.needSetupWallet.value)
    }
}
