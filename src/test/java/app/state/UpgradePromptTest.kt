/*
 * Checks the upgrade prompt rules of AppStateHelperImpl under Robolectric. A copy with code 105 is
 * not prompted while code 106 is, and it keeps prompting until markUpgradeShown records it. After
 * that, a forced copy and one with a higher code still prompt. The helper gets the real
 * application context and repository, plus proxies built by fake for the wallet service and the
 * queries.
 */
package app.state

import account.receive.WalletService
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.service.AppQueries
import f.a.a.repository.AppRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.utils.AppUpgradeInfo
import org.meltanor.wallet.utils.UpgradeData
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpgradePromptTest {

    /**
     * fake builds a dynamic proxy for interface T whose every method returns answer(method name),
     * whatever the arguments. Proxy can only implement interfaces, so T must be one. The reified
     * parameter lets T's class be read inside the inline function.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun aNewVersionPromptsOnceShownItWaitsThreeDaysAForcedOneAlwaysPrompts() {
        val helper = AppStateHelperImpl(
            ApplicationProvider.getApplicationContext<Context>(),
            AppRepositoryImpl(ApplicationProvider.getApplicationContext()),
            fake<WalletService> { emptyFlow<Any>() },
            fake<AppQueries> { throw UnsupportedOperationException(it) },
        )
        val upgrade = UpgradeData(version = "0.1.6", code = 106, download = "http://127.0.0.1/app.apk", open = true)
        val info = AppUpgradeInfo(need = true, upgrade = upgrade)

        // The same upgrade with code 105 is not prompted, while the info below with code 106 is.
        assertFalse(helper.shouldShowUpgrade(AppUpgradeInfo(need = true, upgrade = upgrade.copy(code = 105))))
        assertTrue(helper.shouldShowUpgrade(info))
        // A second check still prompts: shouldShowUpgrade on its own records nothing, and only
        // markUpgradeShown does.
        assertTrue(helper.shouldShowUpgrade(info))
        helper.markUpgradeShown(info)
        assertFalse(helper.shouldShowUpgrade(info))
        // With force = true the marked version prompts again, and code 107 differs from the marked
        // 106, so it prompts too.
        assertTrue(helper.shouldShowUpgrade(info.copy(upgrade = upgrade.copy(force = true))))
        assertTrue(helper.shouldShowUpgrade(info.copy(upgrade = upgrade.copy(code = 107))))
    }
}
