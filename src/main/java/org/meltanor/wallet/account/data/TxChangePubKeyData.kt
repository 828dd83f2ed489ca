/*
 * A ChangePubKey transaction sent with its Ethereum signature.
 */
package org.meltanor.wallet.account.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TxChangePubKeyData(
    val tx: TxChangePubKey,
    val signature: EthSignature
)
