/*
 * Serializable app settings where openBiometric defaults to true when it is missing from decoded
 * data.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AppSettings (
    val openBiometric: Boolean = true
)
