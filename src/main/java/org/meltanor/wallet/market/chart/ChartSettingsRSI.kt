/*
 * Serializable chart settings where rs1 defaults to 14, and rs2 and rs3 stay null unless given.
 */
package org.meltanor.wallet.market.chart

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ChartSettingsRSI(
  val rs1: Int = 14,
  val rs2: Int? = null,
  val rs3: Int? = null
)
