package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The layer-2 account of an address: its id and the nonce the next transaction must carry.
 */
@Keep
@Serializable
data class L2AccountInfo(
    val accountId: Int = 0,
    val nonce: Int = 0
)
