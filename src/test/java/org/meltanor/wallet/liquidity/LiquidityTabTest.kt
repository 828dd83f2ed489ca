/*
 * Drives MainLiquidityViewModel with the stack's services and two proxies. The AssetRepository's
 * getAssetL2 builds one LpAssetItem holding 10 LP of pair 16384 from the pair data the server
 * returns, and its getAssetL2Flow never emits. The TransViewItemFactory wraps every record in an
 * AddRemoveLiquidityViewItem with empty texts. One test checks the held pool's info rows and that
 * the records and loading settle. The other gives a wallet flow of null and expects the records to
 * fail with WalletNotSetupException.
 */
package org.meltanor.wallet.liquidity

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.asset.AssetL2Info
import app.asset.AssetRepository
import app.asset.LpAssetItem
import app.hilt.lp.LPOperationViewItem
import app.state.LiquidityLoadState
import app.trans.view.AddRemoveLiquidityViewItem
import app.trans.view.ClockTickerImpl
import app.trans.view.TransViewItemFactory
import f.a.a.error.WalletNotSetupException
import kotlinx.coroutines.flow.emptyFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.await
import org.meltanor.wallet.liquidity.LiquidityStack.Companion.fake
import org.meltanor.wallet.main.liquidity.MainLiquidityViewModel
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class LiquidityTabTest {
    private val stack = LiquidityStack()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = stack.close()

    /** The held pool of the stand-in's account 1: 10 LP of pair 16384 (supply 1000). */
    private val assets = fake<AssetRepository> { name, _ ->
        when (name) {
            "getAssetL2" -> {
                // The pair and its price are read live each time, so the item matches the server
                // data.
                val pair = stack.infoGetter.getTokenPair(16384)!!
                val pairPrice = stack.infoGetter.getPairPrice(16384)!!
                // The value is 10 LP times the pair price; intoAmount gives the BigInteger form of
                // the same 10.
                val lp = LpAssetItem(pair, pairPrice, stack.infoGetter.getToken(pair.id_a)!!, stack.infoGetter.getToken(pair.id_b)!!,
                    pair.intoAmount(BigDecimal.TEN), BigDecimal.TEN, BigDecimal.TEN.multiply(BigDecimal(pairPrice.price)))
                AssetL2Info(listOf(lp), lp.value)
            }
            "getAssetL2Flow" -> emptyFlow<AssetL2Info>()
            else -> null
        }
    }
    /**
     * Every method is answered with a view item built from args[0], so a call whose first argument
     * is not a TransRecord fails with a cast error.
     */
    private val viewItems = fake<TransViewItemFactory> { _, args -> AddRemoveLiquidityViewItem(args[0] as org.meltanor.wallet.app.data.TransRecord, "", "", "", 0, "") }

    private fun viewModel(walletService: account.receive.WalletService) = MainLiquidityViewModel(
        context, walletService, assets, stack.recordApi, stack.infoGetter, viewItems, ClockTickerImpl())

    @Test
    fun showsHeldPoolsWithTheirShareAndTheRecords() {
        val vm = viewModel(stack.walletService)
        // await returns the value as T?, so the cast is needed to reach data.
        val pools = await(vm.liquidityItems) { it is LiquidityLoadState.SuccessState } as LiquidityLoadState.SuccessState
        val item: LPOperationViewItem = pools.data.single()
        assertEquals(16384, item.id)
        // 10 of 1000 LP: 1 of the 100 token A, 2000 of the 200000 token B, a 1% share
        assertEquals(listOf("10.000000", "1.000000", "2000.000000", "1.0%"), item.infoItems.map { it.detail })
        assertTrue(item.valueDesc.contains("$"))
        val records = await(vm.transRecordItems) { it is LiquidityLoadState.SuccessState }
        assertTrue(records is LiquidityLoadState.SuccessState)
        // loading must end false once both lists have loaded.
        assertEquals(false, await(vm.loading) { it == false })
    }

    @Test
    fun withoutAWalletTheRecordsShowTheError() {
        // A flow whose only value is null means no wallet is set up.
        val vm = viewModel(fake { name, _ -> if (name == "walletFlow") kotlinx.coroutines.flow.flowOf(null) else null })
        val records = await(vm.transRecordItems) { it is LiquidityLoadState.ErrorState } as LiquidityLoadState.ErrorState
        assertTrue(records.e is WalletNotSetupException)
    }
}
