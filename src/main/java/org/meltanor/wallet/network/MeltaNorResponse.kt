package org.meltanor.wallet.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Envelope of every server response: data is set when success is true, error tells why not.
 */
@Keep
@Serializable
data class MeltaNorResponse<T>(
    val success: Boolean = false,
    val data: T? = null,
    val error: NetworkError? = null
)

@Keep
@Serializable
data class NetworkError(
    val code: Int = 0
)
