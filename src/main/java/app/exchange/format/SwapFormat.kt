package app.exchange.format

import app.home.list.formatPercentage
import app.home.list.roundDecimal as roundDecimalHome
import java.math.BigDecimal
import java.math.RoundingMode

/*
 * The number formats the swap view model calls, held by app.home.list's NumberFormatKt.
 */
fun formatPercentageDefault(value: Double, decimal: Int = 2, isAddRed: Boolean = false): String =
    formatPercentage(value, decimal, isAddRed)

fun BigDecimal.roundDecimal(
    decimal: Int = 6,
    roundingMode: RoundingMode = RoundingMode.HALF_UP
): BigDecimal = roundDecimalHome(decimal, roundingMode)
