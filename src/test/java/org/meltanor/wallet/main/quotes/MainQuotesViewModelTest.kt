/*
 * Tests how MainQuotesViewModel loads, filters and sorts quote rows, first against StubWorld's
 * pairs and then against a proxy AppQueries whose three quotes and failure switch are fixed here.
 * Every test observes displayItems forever and uses idleUntil to run the main looper until the
 * expected rows appear.
 */
package org.meltanor.wallet.main.quotes

import app.quotes.list.QuotesSortField
import app.service.AppQueries
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.main.StubWorld
import org.meltanor.wallet.main.idleUntil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainQuotesViewModelTest {
    /**
     * Only the test that builds a StubWorld stores it, so stop closes a server just when one was
     * started.
     */
    private var world: StubWorld? = null

    @After
    fun stop() { world?.close() }

    @Test
    fun listsThePairsOfTheServerAndFiltersAsTheUserTypes() {
        val w = StubWorld().also { world = it }
        // the updater service has the token list loaded before the quotes tab opens
        w.queries.getTokens(true)
        val vm = MainQuotesViewModel(w.queries)
        vm.displayItems.observeForever { }
        vm.refresh()
        idleUntil { vm.displayItems.value?.size == 2 }
        assertEquals(listOf("ETH/USDT", "ZKS/USDT"), vm.displayItems.value!!.map { "${it.tokenA.symbol}/${it.tokenB.symbol}" })

        // The lowercase input matches ZKS, so the filter ignores case.
        vm._searchInput.value = "zk"
        idleUntil { vm.displayItems.value?.size == 1 }
        assertEquals("ZKS", vm.displayItems.value!!.single().tokenA.symbol)
    }

    /** Quotes with prices 9, 10 and -2 (strings would order them 9, -2, 10) and a store that fails when told to. */
    private fun fakeQueries(pushed: Boolean = false, fail: () -> Boolean): AppQueries {
        // Tokens 0 to 3 by id. getToken answers with the token for its Int argument, and any other
        // method of the proxy returns null.
        val tokens = (0..3).associateWith { Token(it, "0x$it", 18, "T$it") }
        val quotes = listOf(QuotesItem(1, 1, 0, 0, "5", "1", "9", "0.1"), QuotesItem(2, 2, 0, 0, "7", "1", "10", "-0.3"), QuotesItem(3, 3, 0, 0, "6", "1", "-2", "0.02"))
        return Proxy.newProxyInstance(AppQueries::class.java.classLoader, arrayOf(AppQueries::class.java)) { _, m, args ->
            when (m.name) {
                "getToken" -> tokens[args[0] as Int]
                "getQuotes" -> if (fail()) null else quotes
                "quotesFlow" -> if (pushed) kotlinx.coroutines.flow.flowOf(quotes) else kotlinx.coroutines.flow.emptyFlow<List<QuotesItem>>()
                else -> null
            }
        } as AppQueries
    }

    @Test
    fun sortingAColumnCyclesDescendAscendNoneAndComparesNumbers() {
        val vm = MainQuotesViewModel(fakeQueries { false })
        vm.displayItems.observeForever { }
        vm.refresh()
        idleUntil { vm.displayItems.value?.size == 3 }
        val prices = { vm.displayItems.value!!.map { it.price } }

        vm.setSortType(QuotesSortField.LATEST_PRICE)
        // Descending by number gives 10, 9, -2. Compared as strings, descending would give 9, 10,
        // -2, so this order shows numeric comparison.
        idleUntil { prices() == listOf("10", "9", "-2") }
        assertEquals(R.drawable.ic_sort_descend, vm.secondSortIconLive.value)
        vm.setSortType(QuotesSortField.LATEST_PRICE)
        idleUntil { prices() == listOf("-2", "9", "10") }
        assertEquals(R.drawable.ic_sort_ascend, vm.secondSortIconLive.value)
        vm.setSortType(QuotesSortField.LATEST_PRICE)
        // A third tap drops the sort, and the rows return to the order getQuotes gave.
        idleUntil { prices() == listOf("9", "10", "-2") }
        assertEquals(R.drawable.ic_sort_disable, vm.secondSortIconLive.value)

        // another column starts again at descending, and the first column's mark is cleared
        vm.setSortType(QuotesSortField.INCREASE_24H)
        // The new column sorts descending by diff: 0.1, 0.02, -0.3.
        idleUntil { vm.displayItems.value!!.map { it.diff } == listOf("0.1", "0.02", "-0.3") }
        assertEquals(R.drawable.ic_sort_disable, vm.secondSortIconLive.value)
    }

    @Test
    fun theQuotesThatTheUpdaterPushesAreTheOnesSorted() {
        val vm = MainQuotesViewModel(fakeQueries(pushed = true) { false })
        vm.displayItems.observeForever { }
        // Without refresh, the three rows come from the single emission of quotesFlow.
        idleUntil { vm.displayItems.value?.size == 3 } // no refresh: the updater's quotes alone
        vm.setSortType(QuotesSortField.LATEST_PRICE)
        idleUntil { vm.displayItems.value!!.map { it.price } == listOf("10", "9", "-2") }
    }

    @Test
    fun aFailedLoadSignalsANetworkErrorAndKeepsTheList() {
        var fail = false
        val vm = MainQuotesViewModel(fakeQueries { fail })
        vm.displayItems.observeForever { }
        var errors = 0
        vm.networkError.observeForever { errors++ }
        vm.refresh()
        // Waiting for loading to turn false makes sure the first refresh has finished before the
        // proxy is switched to fail.
        idleUntil { vm.displayItems.value?.size == 3 && vm.loading.value == false }
        fail = true
        vm.refresh(true)
        // getQuotes now returns null. Exactly one networkError event is expected, and the three
        // rows from the first load stay.
        idleUntil { errors == 1 }
        assertEquals(3, vm.displayItems.value!!.size)
    }
}
