package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Sets the layer-2 public key hash of an account; the fee is paid in feeToken.
 */
@Keep
@Serializable
data class TxChangePubKey(
    val type: String = "ChangePubKey",
    val accountId: Int,
    val account: String,
    val newPkHash: String,
    val feeToken: Int,
    val fee: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
