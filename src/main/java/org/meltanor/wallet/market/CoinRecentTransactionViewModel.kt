/*
 * A list view model over coin recent-transaction items that also holds a fixed in-memory list of
 * ten such items. The list is built once for each instance, and nothing here loads, filters or
 * changes it.
 */
package org.meltanor.wallet.market

import f.a.a.history.CoinRecentTransactionItem
import app.base.ui.ListViewModel

class CoinRecentTransactionViewModel : ListViewModel<CoinRecentTransactionItem>() {
    /**
     * All ten entries share the first, fourth and fifth arguments (1, 12345.24533, 233.8583248).
     * The first two entries have distinct second values, and the last eight share 1612433072000.
     * The third argument is one of two label strings.
     */
    val recentTransactions =
        listOf(
            CoinRecentTransactionItem(
                1, 1614931490000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1614852290000, "卖出", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "卖出", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "卖出", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "买入", 12345.24533, 233.8583248
            ),
            CoinRecentTransactionItem(
                1, 1612433072000, "卖出", 12345.24533, 233.8583248
            )
        )
}
