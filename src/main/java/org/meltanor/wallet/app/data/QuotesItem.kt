/*
 * Serializable quote record of integer ids and string value, rate, price and diff, with every
 * field defaulting to zero.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class QuotesItem(
    val id: Int = 0,
    val id_a: Int = 0,
    val id_b: Int = 0,
    val anchored: Int = 0,
    val value24: String = "0",
    val rate: String = "0",
    val price: String = "0",
    val diff: String = "0"
)
