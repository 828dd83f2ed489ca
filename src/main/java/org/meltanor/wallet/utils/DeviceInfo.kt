/*
 * Serializable wrapper for one device id string, optional when decoded.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DeviceInfo(
    val deviceId: String = ""
)
