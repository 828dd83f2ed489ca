package org.meltanor.wallet.main.home

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * 代币概览数据
 */
@Serializable
@Keep
data class TokenOverview(
    val id: Int = 0,
    val symbol: String = "",
    val increase: String = "",
    val price: String = ""
)
