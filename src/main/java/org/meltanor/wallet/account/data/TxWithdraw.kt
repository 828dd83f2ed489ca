/*
 * Holds a withdrawal transaction for kotlinx serialization; type defaults to "Withdraw" and
 * signature defaults to a Signature with two empty fields.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxWithdraw(
    val type: String = "Withdraw",
    val accountId: Int,
    val from: String,
    val to: String,
    val token: Int,
    val amount: String,
    val fee: String,
    val chainId: Int,
    val nonce: Int,
    val signature: Signature = Signature("","")
)
