/*
 * Gathers the app's stored state into one serializable value; every field has a default, so
 * AppState() needs no arguments.
 */
package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AppState(
    val uniqueID: String = "",
    val hasGuildSetupWallet: Boolean = false,
    val exchangeSettings: ExchangeSettings = ExchangeSettings(),
    val defaultTransConf: DefaultTransConf = DefaultTransConf(),
    val appSettings: AppSettings = AppSettings(),
    val channel: String = "",
    val upgradePromptRecord: UpgradePromptRecord = UpgradePromptRecord(),
)
