/*
 * Drives RemoveLiquidityViewModel on pool 16384 as LiquidityStack serves it. Percentage presets
 * and an edited amount must keep both amounts and the share consistent, and removeBtnData must
 * carry the wallet address. The test then builds RemoveLiquidityConfirmData for half of the 10 LP
 * held and runs removeLiquidity on another thread. After a message appears, it checks the pool's
 * supply and reserve through getPairPrices.
 */
package org.meltanor.wallet.liquidity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.liquidity.remove.RemoveLiquidityConfirmData
import app.liquidity.remove.removeLiquidity
import app.locale.MeltaNorOperations
import app.trans.view.ClockTickerImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.ADDRESS
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.await
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RemoveLiquidityTest {
    private val stack = LiquidityStack()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val vm = RemoveLiquidityViewModel(context, stack.walletService, stack.infoGetter,
        MeltaNorOperations(stack.walletService, stack.walletApi), stack.walletApi, ClockTickerImpl())

    @After
    fun tearDown() = stack.close()

    /**
     * Removes scale before comparing, so 500.000000 becomes "500" and 2E+3 becomes "2000".
     */
    private fun amounts() = listOf(vm.amountA.value!!, vm.amountB.value!!).map { it.stripTrailingZeros().toPlainString() }

    @Test
    fun percentPresetsAndEditsGiveTheAmountsAndTheSignedRemoveLeavesThePool() {
        // These are observed so that their mediated values update; amountA and amountB are only
        // read.
        listOf(vm.removeBtnData, vm.percentage, vm.destroyLpAmount, vm.loadingData, vm.message).forEach { it.observeForever { } }
        // account 1 holds 10 of the 1000 LP of pool 16384 (100 ETH, 200000 USDT)
        vm.loadPair(16384)
        await(vm.loadingData) { it == false }
        // substringBefore drops the unit text after the number.
        assertEquals("10.000000", vm.lpBalance.value!!.substringBefore(' '))
        vm.setPercent(BigDecimal("0.25"))
        // 25% of the held 1 ETH and 2000 USDT gives 0.25 and 500.
        assertEquals(listOf("0.25", "500"), amounts())
        vm.setPercent(BigDecimal.ONE)
        assertEquals(listOf("1", "2000"), amounts())
        // an edited amount gives the share back: 400 USDT is 20%
        vm.amountB.value = BigDecimal("400")
        assertEquals(0, vm.percentage.value!!.compareTo(BigDecimal("0.2")))
        assertEquals(listOf("0.2", "400"), amounts())
        vm.setPercent(BigDecimal("0.5"))
        // 50% of 10 LP is 5 LP to burn.
        assertEquals("5.000000", vm.destroyLpAmount.value)
        val res = vm.removeBtnData.value!!.dataRes!!
        assertEquals(ADDRESS, res.address)

        val a = res.tokenA.intoAmount(vm.amountA.value!!)
        val b = res.tokenB.intoAmount(vm.amountB.value!!)
        // The minimums are 995/1000 of each amount, and the LP burned is 5 in pair units.
        val data = RemoveLiquidityConfirmData(res.tokenA, res.tokenB, res.pair, res.address, a, b,
            a.multiply(995.toBigInteger()).divide(1000.toBigInteger()), b.multiply(995.toBigInteger()).divide(1000.toBigInteger()),
            res.pair.intoAmount(BigDecimal("5")), 0.toBigInteger(), 0.toBigInteger())
        // as ConfirmRemoveAction does, off the main thread (the flow runs on Main)
        thread { runBlocking { vm.removeLiquidity(data) } }
        // On timeout the failure carries the latest toast, which holds any error shown.
        try { await(vm.message) { !it.isNullOrBlank() } } catch (e: AssertionError) { throw AssertionError(ShadowToast.getTextOfLatestToast()) }
        val pool = runBlocking { stack.walletApi.getPairPrices() }.data!!.first { it.id == 16384 }
        // 1000 − 5 LP gives 995, and 100 − 0.5 ETH gives 99.5.
        assertEquals(0, BigDecimal(pool.totalSupply).compareTo(BigDecimal("995")))
        assertEquals(0, BigDecimal(pool.amount_a).compareTo(BigDecimal("99.5")))
    }
}
