/*
 * Checks that Token converts between decimal amounts and integer base units using its decimals,
 * both ways and at zero.
 */
package org.meltanor.wallet.coredata

import org.junit.Assert.assertEquals
import org.junit.Test
import org.meltanor.wallet.app.data.Token
import java.math.BigDecimal
import java.math.BigInteger

class TokenAmountTest {
    private val usdt = Token(2, "0x02", 6, "USDT")

    @Test
    fun decimalsConvertBothWays() {
        assertEquals(BigInteger("100000000000000000"), Token.createEthToken().intoAmount("0.1"))
        assertEquals(BigDecimal("1.5"), usdt.intoDecimal("1500000").stripTrailingZeros())
        assertEquals(BigInteger.ZERO, usdt.intoAmount(BigDecimal.ZERO))
        assertEquals(BigDecimal.ZERO, usdt.intoDecimal(BigInteger.ZERO))
    }

    @Test
    fun digitsPastDecimalsAreDropped() {
        // 1.23456789 at six decimals keeps 1.234567 and gives 1234567: extra digits are cut, not
        // rounded.
        assertEquals(BigInteger("1234567"), usdt.intoAmount("1.23456789"))
    }
}
