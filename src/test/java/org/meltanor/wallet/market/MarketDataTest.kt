/*
 * Checks two market data sources under Robolectric: the chart settings store reached through the
 * app repository, and the recent transactions built by the coin view model. The first test reads
 * the store, updates it and reads it back, so a change must persist across reads; the second only
 * inspects a freshly built list.
 */
package org.meltanor.wallet.market

import androidx.test.core.app.ApplicationProvider
import f.a.a.repository.AppRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.market.chart.ChartSettings
import org.meltanor.wallet.market.chart.ChartSettingsMACD
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketDataTest {

    @Test
    fun chartSettingsStartAtTheirDefaultsAndKeepAChange() = runBlocking {
        val store = AppRepositoryImpl(ApplicationProvider.getApplicationContext()).chartSettings
        assertEquals(ChartSettings(), store.data.first())
        assertEquals(listOf(5, 10, 30), store.data.first().priceMA.interval2ColorResList.map { it.first })
        // Only s is set here, so the expected value below holds only if s is the first parameter
        // and the other two default to 26 and 9.
        store.updateData { it.copy(macd = ChartSettingsMACD(s = 10)) }
        assertEquals(ChartSettingsMACD(10, 26, 9), store.data.first().macd)
    }

    @Test
    fun recentTransactionsAreListedNewestFirst() {
        val times = CoinRecentTransactionViewModel().recentTransactions.map { it.timestamp }
        assertEquals(10, times.size)
        // The check passes when each timestamp is greater than or equal to the next one, so equal
        // neighbours do not fail it.
        assertTrue(times.zipWithNext().all { (a, b) -> a >= b })
    }
}
