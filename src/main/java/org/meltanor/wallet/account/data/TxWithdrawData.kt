/*
 * Pairs a withdrawal transaction with its EthSignature so both serialize together.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxWithdrawData(
        val tx: TxWithdraw,
        val signature: EthSignature
)
