/*
 * Serializable value holding an integer pair, defaulting to (-1, -1), and a double defaulting to
 * 0.005.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PairSlippage(
    val pair: Pair<Int, Int> = Pair(-1, -1),
    val float:Double = 0.005
)
