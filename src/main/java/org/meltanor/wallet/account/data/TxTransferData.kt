/*
 * Pairs a TxTransfer with an EthSignature held apart from the transfer's own Signature field.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TxTransferData(
    val tx: TxTransfer,
    val signature: EthSignature,
)
