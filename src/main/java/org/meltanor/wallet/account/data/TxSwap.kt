/*
 * Holds a token swap's fields for kotlinx serialization, with amounts and fee as strings and the
 * type defaulting to Swap.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxSwap(
    val type: String = "Swap",
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenIn: Int,
    val tokenOut: Int,
    val amountIn: String,
    val amountOutMin: String,
    val feeIn: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", ""),
)
