package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The layer-2 signature of a transaction: the signer's public key and the signature, as hex.
 */
@Keep
@Serializable
data class Signature(
    val pubKey: String,
    val signature: String
)
