/*
 * Serializable record of text fields, an integer code and two flags; every property has a default,
 * so keys missing from the input still decode.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpgradeData(
    val title: String = "",
    val content: String = "",
    val version: String = "",
    val code: Int = 0,
    val download: String = "",
    val open: Boolean = false,
    val force: Boolean = false
)
