/*
 * Drives AddLiquidityViewModel against the pool data that LiquidityStack serves. Typing one amount
 * must derive the other from the pool rate, validation must accept an add within the balance, and
 * the LP summary must show the minted share. A signed add is then submitted through Supply on a
 * background thread, and the pool is read back from getPairPrices. Balances reach the view model
 * through a proxy AssetRepository that answers only updateToken. Each LiveData is observed forever
 * before use, and await drains the main looper until a value passes its check.
 */
package org.meltanor.wallet.liquidity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.asset.AssetRepository
import app.asset.TokenAsset
import app.liquidity.remove.AddLiquidityConfirmData
import app.liquidity.remove.Supply
import app.locale.MeltaNorOperations
import app.trans.view.ClockTickerImpl
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.ADDRESS
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.await
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.fake
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class AddLiquidityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server, and tearDown
     * closes it.
     */
    private val stack = LiquidityStack()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** L2 balances of the wallet, read from the stand-in. */
    private val assets = fake<AssetRepository> { name, args ->
        if (name != "updateToken") null else {
            // The first argument is the token id. Its amount comes from the wallet's L2 balances,
            // and a token missing from that list counts as "0" instead of failing.
            val id = args[0] as Int
            val amount = stack.infoGetter.getAccountBalances(ADDRESS, true)!!.balances.tokens.find { it.id == id }?.amount ?: "0"
            TokenAsset(stack.infoGetter.getToken(id)!!, amount, "0")
        }
    }
    /**
     * Kotlin runs property initializers in declaration order, so stack and assets already exist
     * when the view model is built here.
     */
    private val vm = AddLiquidityViewModel(context, stack.walletService, stack.infoGetter, assets,
        MeltaNorOperations(stack.walletService, stack.walletApi), stack.walletApi, ClockTickerImpl())

    @After
    fun tearDown() = stack.close()

    /**
     * An empty forever-observer keeps each LiveData active; a MediatorLiveData only follows its
     * sources while it has an active observer.
     */
    private fun observe(vararg data: LiveData<*>) = data.forEach { it.observeForever { } }

    @Test
    fun theOtherAmountFollowsThePoolRateAndTheSignedAddGoesIntoThePool() {
        observe(vm.mediatorState, vm.derivedAmountA, vm.derivedAmountB, vm.validation, vm.summaryText, vm.summary)
        // The loaded state is still awaited below, because the view model fills it in only as the
        // main looper runs.
        runBlocking { vm.launchLoad(0, 1) }
        val state = await(vm.mediatorState) { it?.isComplete == true }!!
        // pool 16384: 100 ETH against 200000 USDT, so 1 ETH = 2000 USDT
        vm.amountAValue.value = BigDecimal("0.01")
        // 0.01 ETH × 2000 gives 20 USDT. BigDecimal equals also compares scale, so the six
        // decimals are part of the expectation, and the check skips null and zero interim values.
        assertEquals(BigDecimal("20.000000"), await(vm.derivedAmountB) { it != null && it.signum() > 0 })
        vm.amountBValue.value = BigDecimal("4000")
        // 4000 USDT / 2000 gives 2 ETH at scale 18. The check waits until the derived value is no
        // longer the 0.01 typed before.
        assertEquals(BigDecimal("2.000000000000000000"), await(vm.derivedAmountA) { it != null && it.compareTo(BigDecimal("0.01")) != 0 })
        // 2 ETH is within the balance of 10 ETH; the data carries the wallet address, not its key
        val button = await(vm.validation) { it?.dataRes != null }!!
        // A null error with non-null dataRes means the add is allowed.
        assertNull(button.error)
        assertEquals(ADDRESS, button.dataRes!!.address)
        // 1 ETH of the 100 ETH mints 10 of the 1000 LP, 10/1010 of the pool after the add
        vm.amountAValue.value = BigDecimal.ONE
        assertEquals("10(0.99%)", await(vm.summaryText) { it?.startsWith("10(") == true })

        // intoAmount turns the decimal into the BigInteger amount that the confirm data carries.
        val a = state.tokenA!!.intoAmount(BigDecimal("0.01"))
        val b = state.tokenB!!.intoAmount(BigDecimal("20"))
        // The minimums are 995/1000 of each amount, truncated by integer division, so a 0.5%
        // slippage floor.
        val data = AddLiquidityConfirmData(state.tokenA!!, state.tokenB!!, state.pair!!, ADDRESS, a, b,
            a.multiply(995.toBigInteger()).divide(1000.toBigInteger()), b.multiply(995.toBigInteger()).divide(1000.toBigInteger()),
            0.toBigInteger(), 0.toBigInteger())
        // as ConfirmAddLiquidityAction does, off the main thread (the flow runs on Main)
        thread { runBlocking { Supply(vm, data)() } }
        // On timeout the failure is rethrown with the latest toast text, so an error shown to the
        // user ends up in the report.
        try { await(vm.summary) { !it.isNullOrBlank() } } catch (e: AssertionError) { throw AssertionError(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) }
        // Pool 16384 after the add is 100 + 0.01 = 100.01 ETH, and the supply is 1000 + 0.01% of
        // 1000 = 1000.1. compareTo ignores scale.
        val pool = runBlocking { stack.walletApi.getPairPrices() }.data!!.first { it.id == 16384 }
        assertEquals(0, BigDecimal(pool.amount_a).compareTo(BigDecimal("100.01")))
        assertEquals(0, BigDecimal(pool.totalSupply).compareTo(BigDecimal("1000.1")))
    }

    @Test
    fun twoTokensWithoutAPoolStayChosen() {
        // With no pool for these tokens, tokenB must stay as chosen instead of being reset, and
        // pairData must remain null.
        runBlocking { vm.launchLoad(0, 2) } // ETH and ZKS have no pool
        assertEquals("ZKS", await(vm.tokenBData) { it != null }?.symbol)
        assertNull(vm.pairData.value)
    }
}
