/*
 * Orders token price entries by balance, largest first, because t2 and t1 are passed to
 * compareValues in swapped order.
 */
package app.depositwithdraw.coroutines

import app.exchange.ui.TokenPriceData

internal class AmountDescComparator : Comparator<TokenPriceData> {
    override fun compare(
        t1: TokenPriceData,
        t2: TokenPriceData
    ): Int {
        return compareValues(t2.balance.toBigDecimal(), t1.balance.toBigDecimal())
    }
}
