/*
 * Bundles a TxSwap with an EthSignature into one serializable value that code shrinking keeps.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TxSwapData(
    val tx: TxSwap,
    val signature: EthSignature,
)
