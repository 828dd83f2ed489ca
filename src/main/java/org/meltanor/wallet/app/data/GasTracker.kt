package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Layer-1 gas prices in gwei, kept as strings.
 */
@Keep
@Serializable
data class GasTracker(
    val fast_gas_price: String = "0",
    val propose_gas_price: String = "0",
    val safe_gas_price: String = "0"
)
