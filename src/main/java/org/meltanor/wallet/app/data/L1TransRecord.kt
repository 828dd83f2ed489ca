package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A layer-1 transfer sent from this app: time in milliseconds, amount in base units.
 */
@Keep
@Serializable
data class L1TransRecord(
    val timestamp: Long,
    val tokenId: Int,
    val amount: String,
    val gasPrice: String,
    val gasLimit: String,
    val txHash: String
)
