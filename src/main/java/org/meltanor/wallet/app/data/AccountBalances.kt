package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Layer-2 balances of an account: token and LP-token amounts by id, and the total in dollars.
 */
@Keep
@Serializable
data class AccountBalances(
    val balances: Balances = Balances(),
    val asset: Asset = Asset()
) {
    @Keep
    @Serializable
    data class Balances(
        val tokens: List<Amount> = emptyList(),
        val pairs: List<Amount> = emptyList()
    )

    @Keep
    @Serializable
    data class Amount(
        val id: Int = 0,
        val amount: String = "0"
    )

    @Keep
    @Serializable
    data class Asset(
        val total: String = "0"
    )
}
