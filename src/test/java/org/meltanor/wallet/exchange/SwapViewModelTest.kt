/*
 * Builds the swap view model from the same pieces the app wires together, backed by the liquidity
 * stack's wallet service and web3j. It then drives the model through the ETH/USDT form, pair
 * selection, slippage settings and a signed swap. The view model and the settings helper share one
 * market data cache, repository and update info getter, so a pair or slippage saved through one is
 * read back by the other. Derived values go through live, which attaches an observer and waits
 * with await. Most tests load ETH/USDT first.
 */
package org.meltanor.wallet.exchange

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.TxRecordApi
import app.asset.AssetManagerImpl
import app.exchange.ui.SwapConfirmRoutine
import app.exchange.ui.SwapResComponent
import app.exchange.ui.setupSlippage
import app.home.list.buildTransRetrofit
import app.locale.MeltaNorOperations
import app.service.MarketDataCache
import app.service.UpdateFetcherImpl
import app.service.UpdateInfoGetterImpl
import app.state.AppStateHelperImpl
import app.trans.view.SwapRecordViewItem
import app.trans.view.TransViewItemFactory
import f.a.a.repository.AppRepositoryImpl
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.TransRecord
import org.meltanor.wallet.liquidity.LiquidityStack
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.await
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.fake
import org.meltanor.wallet.main.exchange.SwapViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The swap view model as ApplicationComponent builds it, on the wallet server stand-in (account 1). */
@RunWith(RobolectricTestRunner::class)
class SwapViewModelTest {
    private val stack = LiquidityStack()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cache = MarketDataCache()
    private val repository = AppRepositoryImpl(context)
    private val infoGetter = UpdateInfoGetterImpl(cache, UpdateFetcherImpl(stack.walletApi, stack.web3j), repository, fake())
    private val settings = AppStateHelperImpl(context, repository, stack.walletService, infoGetter)
    /**
     * Turns every record into a SwapRecordViewItem built from the first argument, with the other
     * text fields left empty.
     */
    private val viewItems = fake<TransViewItemFactory> { _, args -> SwapRecordViewItem(args[0] as TransRecord, "", "", "", 0, "") }
    /**
     * The record service is a Retrofit client made by buildTransRetrofit over a plain
     * OkHttpClient.
     */
    private val vm = SwapViewModel(context, settings, AssetManagerImpl(repository, stack.walletService, infoGetter),
        stack.walletService, MeltaNorOperations(stack.walletService, stack.walletApi),
        buildTransRetrofit(OkHttpClient()).create(TxRecordApi::class.java), viewItems, infoGetter, cache)

    @After
    fun tearDown() = stack.close()

    /** ETH/USDT: pool 100 ETH / 200000 USDT; the wallet holds 10 ETH. */
    private fun loadEthUsdt() {
        // Pair 0 and 1 is ETH/USDT. Waiting for selectedComponent and then for loading to be false
        // means the pool is loaded before any amount is typed.
        vm.reload(0, 1, false)
        await(vm.selectedComponent)
        await(vm.loading) { it == false }
    }

    /** Derived LiveData compute only while observed. */
    private fun <T> live(data: LiveData<T>, check: (T?) -> Boolean = { it != null }): T? {
        // The observer is never removed, because the view model lives for one test only.
        data.observeForever {}
        return await(data, check)
    }

    private fun sell(eth: String) {
        vm.onEditAmountIn(BigDecimal(eth), true)
    }

    @Test
    fun swapFormShowsAmountOutImpactAndMinimumAndCapsTheAmountAtTheBalance() {
        loadEthUsdt()
        assertEquals("ETH/USDT", live(vm.pairLabel))
        sell("1")
        // 1 x 0.997 x 200000 / (100 + 0.997), truncated to USDT's 6 decimals
        assertEquals("1974.316068", live(vm.buyAmountText) { it != "0" })
        // Leaving the fee out, the impact is 1 / (100 + 1), which shows as 0.99% and falls in the
        // lowest band, hence the blue-to-purple button.
        assertEquals("0.99%", live(vm.priceImpact) { it != "--" })
        assertEquals(R.drawable.btn_blue_to_purple, live(vm.priceImpactWarningRes))
        // 0.5% accepted range: 1974.316068 x 0.995
        assertEquals("1964.444487USDT", live(vm.minAmountOutText) { it != "--" })

        sell("50")
        // Selling 50 ETH against a 10 ETH balance caps the amount text at 10.
        assertEquals("10", vm.sellAmountText.value)
        assertEquals(Integer.valueOf(10000), live(vm.slippageProgress) { it == 10000 })
        // The raw input holds base units: 10 ETH at 18 decimals is 10 followed by 18 zeros.
        assertEquals("10000000000000000000", vm.sellAmountInput.value)
    }

    @Test
    fun opensWithAPairIdATokenIdOrTheSavedPair() {
        // Nothing saved and no pair known yet (the background sync has not run): the network error shows.
        vm.loadPairs()
        // Polls up to 100 times, 50 ms apart, idling the main looper each time so the toast posted
        // by loadPairs appears.
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        vm.selectPair(16385, false)
        assertEquals("ZKS/USDT", live(vm.pairLabel) { it == "ZKS/USDT" })
        await(vm.loading) { it == false }
        // A screen opened without arguments restores the last pair (the default would be ETH/USDT).
        val reopened = SwapViewModel(context, settings, vm.assetManager, stack.walletService, vm.meltaNorWallet, vm.recordService, viewItems, infoGetter, cache)
        reopened.loadPairs()
        assertEquals("ZKS/USDT", live(reopened.pairLabel))
        // A token id is paired with the USDT token.
        vm.reloadWithDefaultPair(0)
        assertEquals("ETH/USDT", live(vm.pairLabel) { it == "ETH/USDT" })
    }

    @Test
    fun buttonColourFollowsThePriceImpactBands() {
        loadEthUsdt()
        val component: SwapResComponent = vm.selectedComponent.value!!
        // With the fee left out, the impact of x ETH on a 100 ETH pool is x / (100 + x).
        for ((eth, res) in listOf("2" to R.drawable.btn_blue_to_purple, "4" to R.drawable.btn_notice, "10" to R.drawable.btn_danger)) {
            // Sets the raw input directly in base units. The amounts 2, 4 and 10 ETH give impacts
            // of 1.96%, 3.85% and 9.09%, one for each band.
            vm.sellAmountInput.value = component.tokenA.intoAmount(eth).toString()
            // The ETH amount serves as the assertion message, so a failure names the band that
            // broke.
            assertEquals(eth, res, live(vm.priceImpactWarningRes) { it == res })
        }
        // Zero and unparsable amounts both give zero output instead of an exception.
        assertEquals(BigDecimal.ZERO, vm.getAmountOut(component, "0"))
        assertEquals(BigDecimal.ZERO, vm.getAmountOut(component, "abc"))
    }

    @Test
    fun chosenSlippageIsStoredAndReadBack() {
        loadEthUsdt()
        assertEquals(0.005, vm.slippage.value!!, 0.0)
        // Saves the slippage through settings; the reload that follows waits until slippage reads
        // 0.01.
        runBlocking { vm.setupSlippage(0.01) }
        loadEthUsdt()
        assertEquals(0.01, await(vm.slippage) { it == 0.01 }!!, 0.0)
        // The same stored conf also keeps the pair from the last reload, 0 and 1.
        assertEquals(Pair(0, 1), runBlocking { settings.loadTransConf() }.swapConf.pair)
    }

    @Test
    fun confirmedSwapIsSignedAndChangesBothBalancesOnTheServer() {
        loadEthUsdt()
        sell("1")
        // Waits until the detail data shows the 1 ETH sell as 10^18 base units, and only then
        // confirms.
        val data = live(vm.detailViewInfo) { it?.amountIn == "1000000000000000000" }!!
        runBlocking { SwapConfirmRoutine(vm, data)() }
        assertEquals(true, live(vm.lastSelected))
        val balances = runBlocking { stack.walletApi.getAccountBalances(LiquidityStack.ADDRESS) }.data!!.balances.tokens
        // Server balances after the swap: ETH 10 - 1 = 9, and USDT 5000 + 1974.316068 =
        // 6974.316068.
        assertEquals("9", balances.single { it.id == 0 }.amount)
        assertEquals("6974.316068", balances.single { it.id == 1 }.amount)
        // await returns the value that passed the check, so comparing it with false shows that
        // loading ended.
        assertTrue(await(vm.loading) { it == false } == false)
        // The records list shows the swap, bought side first in the amount.
        runBlocking { vm.reloadRecords() }
        val record = live(vm.pairList) { !it.isNullOrEmpty() }!!.first()
        assertEquals("ETH" + context.getString(R.string.swap_to) + "USDT", record.operationDesc)
        // The amount shows the bought side, USDT, and matches the estimate from the form.
        assertEquals("1974.316068 USDT", record.amountDesc)
    }
}
