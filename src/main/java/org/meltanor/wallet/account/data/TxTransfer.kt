package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Type defaults to "Transfer" and signature to two empty strings, so callers may omit both.
 */
@Serializable
@Keep
data class TxTransfer(
    val type: String = "Transfer",
    val accountId: Int,
    val from: String,
    val to: String,
    val token: Int, // ID of the transferred token
    val amount: String, // Amount of the transferred token
    val fee: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", ""),
)
