package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A deposit sent from this app that the server has not listed yet: time in seconds, amount in
 * base units and as a decimal.
 */
@Keep
@Serializable
data class DepositCacheRecord(
    val create_at: Long,
    val tokenId: Int,
    val symbol: String,
    val amount: String,
    val amountDecimal: String,
    val gasPrice: String,
    val gasLimit: String,
    val txHash: String
)
