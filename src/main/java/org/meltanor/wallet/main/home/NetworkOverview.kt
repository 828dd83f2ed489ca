/*
 * Serializable chain summary whose fields default to empty strings when the decoded input omits
 * them.
 */
package org.meltanor.wallet.main.home

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class NetworkOverview(
    val latest_block_height: String = "",
    val latest_block_timestamp: String = "",
    val liquidity: String = "",
    val value24: String = "")
