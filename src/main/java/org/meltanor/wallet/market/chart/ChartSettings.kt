/*
 * Bundles the chart's indicator settings into one serializable value; when decoding, any field
 * missing from input takes its default here.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import org.meltanor.wallet.R

/**
 * The volume moving averages default to periods 5 and 10, each paired with a color resource; every
 * other indicator group uses its own class's defaults.
 */
@Serializable
@Keep
data class ChartSettings(
    val mainChartCode: Int = 1,
    val subChartCode: Int = 0,
    val priceMA: ChartMASettingsMA = ChartMASettingsMA(),
    val volMA: ChartMASettingsMA =
        ChartMASettingsMA(
            listOf(5 to R.color.chart_ma_001, 10 to R.color.chart_ma_002)
        ),
    val boll: ChartSettingsBOLL = ChartSettingsBOLL(),
    val macd: ChartSettingsMACD = ChartSettingsMACD(),
    val kdj: ChartSettingsKDJ = ChartSettingsKDJ(),
    val rsi: ChartSettingsRSI = ChartSettingsRSI(),
    val wr: ChartSettingsWR = ChartSettingsWR()
)
