/*
 * Holds a serializable token price; absent fields decode as id 0 and price "0".
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TokenPrice(
    val id: Int = 0,
    val price: String = "0"
)
