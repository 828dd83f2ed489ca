package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Server rules for trades, in dollars: the least a swap may move, the least an account must hold,
 * and the ZKS multiple an account may hold instead.
 */
@Keep
@Serializable
data class AppSyncConf(
    val rule_min_value: Double = 0.0,
    val rule_min_account_value: Double = 0.0,
    val rule_zks_min_value: Double = 0.0,
    val agreement: String = ""
)
