/*
 * Serializable token record: integer id, with amount and value held as strings.
 */
package org.meltanor.wallet.assets

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TokenAssetRaw(
    val id: Int,
    val amount: String,
    val value: String,
)
