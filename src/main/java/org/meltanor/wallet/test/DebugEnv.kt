/*
 * Serializable settings holding a host and a list of test wallets.
 */
package org.meltanor.wallet.test

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep @Serializable data class DebugEnv(
    // 用哪一服务器地址
    val host: String,
    // 测试钱包
    val wallets: List<String>
)
