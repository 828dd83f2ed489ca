/*
 * Holds per-operation fee amounts as strings; no field has a default, so decoding needs every key
 * present.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TransFee(
    val transfer: String,
    val withdraw: String,
    val add_liquidity: String,
    val remove_liquidity: String
)
