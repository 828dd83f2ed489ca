package f.a.a.history

/**
 * One row of a coin's recent transactions: time in milliseconds, direction text, price and amount.
 */
data class CoinRecentTransactionItem(
    val type: Int,
    val timestamp: Long,
    val direction: String,
    val price: Double,
    val amount: Double
)
