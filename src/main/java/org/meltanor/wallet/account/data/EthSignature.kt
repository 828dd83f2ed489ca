package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The Ethereum signature sent beside a layer-2 transaction.
 */
@Keep
@Serializable
data class EthSignature(
    val type: String = "EthereumSignature",
    val signature: String
)
