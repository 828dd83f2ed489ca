/*
 * An add-liquidity transaction sent with its Ethereum signature; fastProcessing defaults to null.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxAddLiquidityData(
    val tx: TxAddLiquidity,
    val signature: EthSignature,
    val fastProcessing: String? = null
)
