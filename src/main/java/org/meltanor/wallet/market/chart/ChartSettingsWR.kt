/*
 * Serializable chart settings where wr1 defaults to 14, and wr2 and wr3 stay null unless given.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ChartSettingsWR(
  val wr1: Int = 14,
  val wr2: Int? = null,
  val wr3: Int? = null
)
