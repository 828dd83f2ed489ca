/*
 * Serializable chart settings of three integers, defaulting to 12, 26 and 9.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ChartSettingsMACD(
    @SerialName("s")
    val s: Int = 12,

    @SerialName("l")
    val l: Int = 26,

    @SerialName("m")
    val m: Int = 9
)
