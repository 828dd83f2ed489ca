/*
 * Checks formatDecimal using the default locale's separator: it rounds to the given digits, e.g.
 * 0.1234567 to 0.123457, and drops trailing zeros and a bare separator.
 */
package app.state

import java.text.DecimalFormatSymbols
import org.junit.Assert.assertEquals
import org.junit.Test

class DecimalFormatterTest {
    @Test
    fun keepsAtMostTheGivenFractionDigitsWithoutTrailingZeros() {
        val separator = DecimalFormatSymbols.getInstance().decimalSeparator
        assertEquals("1${separator}5", DecimalFormatter.instance.formatDecimal(1.50, 2))
        assertEquals("0${separator}123457", DecimalFormatter.instance.formatDecimal(0.1234567, 6))
        assertEquals("2", DecimalFormatter.instance.formatDecimal(2.0, 6))
    }
}
