/*
 * Describes a remove-liquidity transaction as a serializable record, with the type field
 * defaulting to "RemoveLiquidity" and amounts and fees held as strings.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxRemoveLiquidity(
    val type: String = "RemoveLiquidity",
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenA: Int,
    val tokenB: Int,
    val tokenLiquidity: Int,
    val amountAMin: String,
    val amountBMin: String,
    val amountLiquidity: String,
    val feeA: String,
    val feeB: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", ""),
)
