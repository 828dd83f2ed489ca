/*
 * Serializable chart setting whose default list pairs the numbers 5, 10 and 30 with color
 * resources chart_ma_001 through chart_ma_003, in that order.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import org.meltanor.wallet.R

@Keep
@Serializable
data class ChartMASettingsMA(
    val interval2ColorResList: List<Pair<Int, Int>> = listOf(
        Pair(5, R.color.chart_ma_001),
        Pair(10, R.color.chart_ma_002),
        Pair(30, R.color.chart_ma_003)
    )
)
