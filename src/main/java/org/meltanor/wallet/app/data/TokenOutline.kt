/*
 * Holds one token's listing data as all-text serializable fields, with @Keep stopping code
 * shrinking from removing or renaming the class.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TokenOutline(
    val id: Int,
    val symbol: String,
    val address: String,
    val icon: String,
    val liquidity: String,
    val value24 : String,
    val price: String,
    val diff: String,)
