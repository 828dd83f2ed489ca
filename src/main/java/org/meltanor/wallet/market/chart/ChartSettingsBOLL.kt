/*
 * Serializable chart settings of two integers, defaulting to 20 and 2.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ChartSettingsBOLL(
    val n: Int = 20,
    val p: Int = 2
)
