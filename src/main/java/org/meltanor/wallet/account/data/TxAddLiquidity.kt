/*
 * Holds the fields of an add-liquidity transaction as a data class that kotlinx.serialization can
 * encode, with amounts and fees kept as strings.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class. Type and signature have default
 * values, so callers may leave them out.
 */
@Keep
@Serializable
data class TxAddLiquidity(
    val type: String = "AddLiquidity",
    val accountId: Int,
    val from: String,
    val to: String,
    val tokenA: Int,
    val tokenB: Int,
    val tokenLiquidity: Int,
    val amountADesired: String,
    val amountBDesired: String,
    val amountAMin: String,
    val amountBMin: String,
    val feeA: String,
    val feeB: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("", "")
)
