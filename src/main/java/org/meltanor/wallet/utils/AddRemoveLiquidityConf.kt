/*
 * Serializable liquidity settings with defaults: PairSlippage() for adding, and a removal slippage
 * of 0.005.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AddRemoveLiquidityConf (
    val add: PairSlippage = PairSlippage(),
    val removeSlippage: Double = 0.005
)
