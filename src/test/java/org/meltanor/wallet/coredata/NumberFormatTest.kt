/*
 * Pins the number formatting helpers by exact output: rounding counted from the first non-zero
 * digit, fixed-scale rounding, percentage text and key-based map building. Each assertion gives an
 * input and the exact string expected, so any change to rounding mode or scale shows up as a text
 * mismatch.
 */
package org.meltanor.wallet.coredata

import app.home.list.formatPercentage
import app.home.list.roundDecimal
import app.home.list.roundDecimalString
import app.home.list.roundEffectiveDecimal
import app.home.list.toDollarString
import app.home.list.toMapByKey
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class NumberFormatTest {
    @Test
    fun effectiveDigitsCountFromTheFirstNonZeroDigit() {
        // Digits are counted from the first non-zero digit after the point: 0.001234 keeps 0.0012,
        // and 12.345 becomes 12.35.
        assertEquals("0.0012", BigDecimal("0.001234").roundEffectiveDecimal(2).toPlainString())
        // Results are never padded: 0.5 with four digits stays 0.5, and 2.00 keeps its own scale.
        assertEquals("0.5", BigDecimal("0.5").roundEffectiveDecimal(4).toPlainString())
        assertEquals("12.35", BigDecimal("12.345").roundEffectiveDecimal(2).toPlainString())
        assertEquals("2.00", BigDecimal("2.00").roundEffectiveDecimal(4).toPlainString())
        assertEquals("$0.0012", "0.001234".toDollarString())
        // Text that is not a number formats as $0 instead of throwing.
        assertEquals("$0", "abc".toDollarString())
    }

    @Test
    fun roundDecimalRoundsHalfUpToAFixedScale() {
        assertEquals("1.2346", BigDecimal("1.23456").roundDecimal(4).toPlainString())
        assertEquals("0.50", BigDecimal("0.5").roundDecimal(2).toPlainString())
        assertEquals("12", "12.9".roundDecimalString(0))
        assertEquals("1.24", "1.235".roundDecimalString(2))
        // A whole number comes back without any added decimals.
        assertEquals("10000000", "10000000".roundDecimalString(2))
    }

    @Test
    fun percentagesCarryASignOnlyWhenAsked() {
        assertEquals("+12.34%", formatPercentage(0.1234, 2, true))
        assertEquals("-5.0%", formatPercentage(-0.05, 2, true))
        // Zero gets no plus sign, even when signs are requested.
        assertEquals("0.0%", formatPercentage(0.0, 2, true))
        assertEquals("12.34%", formatPercentage(0.1234))
    }

    @Test
    fun toMapByKeyKeepsTheLastOfEqualKeys() {
        val map = listOf("a1", "b1", "a2").toMapByKey { it.first() }
        assertEquals(mapOf('a' to "a2", 'b' to "b1"), map)
    }
}
