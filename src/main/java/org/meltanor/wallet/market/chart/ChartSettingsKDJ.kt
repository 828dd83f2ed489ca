/*
 * Serializable chart settings of three integers, defaulting to 14, 1 and 3.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ChartSettingsKDJ(
    val n: Int = 14,
    val m1: Int = 1,
    val m2: Int = 3
)
