/*
 * Drives the asset detail view models against a stub world and a hand-built record service. The
 * layer-2 model gets its records from a Proxy that stands in for TxRecordApi and slices fake pages
 * by the start and limit arguments. Each requested start is logged in a shared list, so the tests
 * can check the paging order. The layer-1 model reads transfers that the test writes straight into
 * the local store. Each test imports the funded wallet first, observes the LiveData so the values
 * get published, and waits with idleUntil before it asserts.
 */
package org.meltanor.wallet.assets

import app.api.TxRecordApi
import app.asset.loadMoreRecords
import app.trans.view.DefaultTransViewItem
import app.trans.view.TransViewItemFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.app.data.L1TransRecord
import org.meltanor.wallet.app.data.TransRecord
import org.meltanor.wallet.app.data.TransRecordData
import org.meltanor.wallet.main.StubWorld
import org.meltanor.wallet.main.idleUntil
import org.meltanor.wallet.network.MeltaNorResponse
import org.meltanor.wallet.network.data.Pagination
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetDetailTest {
    private val world = StubWorld()
    /**
     * Every start offset the fake service is asked for, in call order.
     */
    private val starts = mutableListOf<Int>()

    init {
        // records normally arrive by decoding, which sets up TransRecord before its subclasses
        TransRecord.module
    }

    @After
    fun stop() = world.close()

    /**
     * The proxy reads this flag on every call, so a test can make the service fail and then
     * recover without building a new view model.
     */
    private var down = false

    /** A record service holding [total] transfers of the token, served by start and limit; it fails when [total] is negative or it is [down]. */
    private fun records(total: Int) = Proxy.newProxyInstance(TxRecordApi::class.java.classLoader, arrayOf(TxRecordApi::class.java)) { _, _, args ->
        val start = args[2] as Int
        val limit = args[3] as Int
        starts += start
        // For total 45, start 40 and limit 20, the slice is 40 until 45: five records, h40 to h44,
        // with the pagination reporting total 45.
        if (total < 0 || down) MeltaNorResponse<TransRecordData>(false)
        else MeltaNorResponse(true, TransRecordData(Pagination(total, start, limit), (start until minOf(start + limit, total)).map { TransRecord.TransferRecord(tx_hash = "h$it") }))
    } as TxRecordApi

    /**
     * Ignores its second argument and labels every record Transfer, so a row's text depends only
     * on its record.
     */
    private val rows = TransViewItemFactory { record, _ -> DefaultTransViewItem(record, "Transfer", "", "", 0) }

    private fun detail(total: Int) = AssetDetailViewModel(world.context, world.assets, records(total), world.wallets, rows, world.store).apply {
        // Observing every LiveData forever lets the values publish; without an observer the waits
        // below would never see them change.
        listOf(title, tokenSymbol, balance, usdPrice, recordsLive, listLoadingLive, allLoadedLive, recordErrorLive).forEach { it.observeForever { } }
    }

    @Test
    fun layer2TokenDetailShowsTheBalanceAndPagesThroughTheRecords() {
        world.importFunded()
        val vm = detail(45)
        vm.reload(1, false)
        // The first page holds 20 of the 45 records. Waiting also for the spinner to stop keeps
        // the assertions from running mid-load.
        idleUntil { vm.recordsLive.value?.size == 20 && vm.listLoadingLive.value == false }
        assertEquals("USDT assets", vm.title.value)
        assertEquals("5000", vm.balance.value)
        assertEquals("$5000.0", vm.usdPrice.value)
        assertEquals(false, vm.allLoadedLive.value)

        // each page starts where the last one ended, is appended, and the last one marks the list complete
        while (vm.canLoadMore()) {
            val held = vm.recordsLive.value!!.size
            // Hands over the current pagination and a mutable copy of the rows. The wait then
            // checks that the list grew and no error was flagged.
            runBlocking { vm.loadMoreRecords(vm.pagination!!, false, vm.recordsLive.value!!.toMutableList()) }
            idleUntil { vm.recordsLive.value!!.size > held && vm.recordErrorLive.value == false }
        }
        // 45 records at 20 per page take three pages, starting at 0, 20 and 40; the last page
        // returns five.
        assertEquals(listOf(0, 20, 40), starts)
        assertEquals((0 until 45).map { "h$it" }, vm.recordsLive.value!!.map { it.record.tx_hash })
        assertEquals(true, vm.allLoadedLive.value)
    }

    @Test
    fun aFailedRecordLoadStopsTheSpinnerAndRefusesPagingUntilAReloadSucceeds() {
        world.importFunded()
        // Set before the view model exists, so its very first reload fails.
        down = true
        val vm = detail(45)
        vm.reload(1, false)
        idleUntil { vm.listLoadingLive.value == false && vm.recordErrorLive.value == true }
        assertFalse(vm.canLoadMore())
        down = false
        vm.reload(1, false)
        idleUntil { vm.recordsLive.value?.size == 20 && vm.listLoadingLive.value == false }
        assertTrue(vm.canLoadMore())
    }

    @Test
    fun layer1DetailListsTheLocallyStoredTransfersNewestFirst() {
        world.importFunded()
        runBlocking {
            // Stores two ETH transfers under key 0. The record with 2_000 in its first field must
            // be listed first.
            world.store.getL1TransRecords().updateData {
                mapOf(0 to listOf(L1TransRecord(1_000L, 0, "1500000000000000000", "1", "21000", "0xa"), L1TransRecord(2_000L, 0, "250000000000000000", "1", "21000", "0xb")))
            }
        }
        val vm = AssetL1DetailModel(world.context, world.queries, world.assets, world.store)
        listOf(vm.title, vm.symbol, vm.balance).forEach { it.observeForever { } }
        vm.viewItemsLiveData.observeForever { }
        vm.reload(0)
        idleUntil { vm.viewItemsLiveData.value != null && vm.title.value != null }
        assertEquals("ETH assets", vm.title.value)
        // 1500000000000000000 and 250000000000000000 at ETH's 18 decimals read as 1.5 and 0.25
        // ETH.
        assertEquals(listOf("0xb 0.25 ETH", "0xa 1.5 ETH"), vm.viewItemsLiveData.value!!.map { "${it.txHash} ${it.amount}" })
        assertTrue(vm.viewItemsLiveData.value!!.all { it.desc == "Transfer" })
    }
}
