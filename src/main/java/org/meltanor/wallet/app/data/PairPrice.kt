/*
 * Serializable record of an id and string amounts, price and supply, each field defaulting to
 * zero.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PairPrice(
    val id: Int = 0,
    val amount_a: String = "0",
    val amount_b: String = "0",
    val price: String = "0",
    val totalSupply: String = "0",
)
