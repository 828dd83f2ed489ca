/*
 * Serializable record of an integer code and a Long timestamp, both zero by default.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UpgradePromptRecord(
    val code: Int = 0,
    val timestamp: Long = 0L
)
