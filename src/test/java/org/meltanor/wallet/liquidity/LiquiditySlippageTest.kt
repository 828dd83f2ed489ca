/*
 * Builds AppStateHelperImpl over a real AppRepositoryImpl and the stack's services, and checks
 * that the stored remove slippage starts at 0.005. A 1% pick then goes through SlippageUpdater
 * into a RemoveLiquidityFragment that was never attached. Both the fragment's slippage field and
 * the stored remove value must change, while the stored add slippage stays 0.005.
 */
package org.meltanor.wallet.liquidity

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.liquidity.remove.RemoveLiquidityFragment
import app.liquidity.remove.SlippageUpdater
import app.state.AppStateHelperImpl
import f.a.a.repository.AppRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class LiquiditySlippageTest {
    private val stack = LiquidityStack()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = stack.close()

    @Test
    fun theRemoveSlippageDefaultsToHalfAPercentAndAChosenOneIsStored() {
        val settings = AppStateHelperImpl(context, AppRepositoryImpl(context), stack.walletService, stack.infoGetter)
        // A delta of 0.0 demands exact double equality.
        assertEquals(0.005, runBlocking { settings.loadTransConf() }.addRemoveConf.removeSlippage, 0.0)
        val fragment = RemoveLiquidityFragment().apply {
            appStateHelper = settings
            // The view field is filled by hand because the fragment is never added to an activity
            // and never inflates its layout.
            tvSlippage = TextView(this@LiquiditySlippageTest.context)
        }
        // what the slippage popup calls back with when 1% is picked
        SlippageUpdater(fragment).invoke(BigDecimal("0.01"))
        assertEquals(BigDecimal("0.01"), fragment.slippage)
        assertEquals(0.01, runBlocking { settings.loadTransConf() }.addRemoveConf.removeSlippage, 0.0)
        // Add and remove slippage are stored separately, so storing the remove value must leave
        // the add value unchanged.
        assertEquals(0.005, runBlocking { settings.loadTransConf() }.addRemoveConf.add.float, 0.0)
    }
}
