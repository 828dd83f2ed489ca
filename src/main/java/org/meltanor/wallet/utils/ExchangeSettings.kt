/*
 * Serializable exchange settings: a nullable Int pair and a Double field defaulting to 0.005.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class ExchangeSettings(
    val pair: Pair<Int, Int>? = null,
    val float: Double = 0.005
)
