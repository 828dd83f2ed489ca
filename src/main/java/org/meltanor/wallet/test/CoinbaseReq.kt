package org.meltanor.wallet.test

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Debug only: the subscribe request sent when the test socket opens
@Keep @Serializable data class CoinbaseReq(
    val type: String = "subscribe",
    val channels: List<CoinbaseChannel> = listOf(CoinbaseChannel())
)

@Keep @Serializable data class CoinbaseChannel(
    val name: String = "ticker",
    @SerialName("product_ids") val productIds: List<String> = listOf("ETH-USD")
)

// One message of the feed (only logged)
@Keep @Serializable data class CoinbaseWSItem(
    val type: String
)
