/*
 * Serializable state holding a list of added tokens, empty by default. @Keep retains it during
 * code shrinking.
 */
package org.meltanor.wallet.assets

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import org.meltanor.wallet.app.data.Token

@Keep
@Serializable
data class AssetState(
    val addedTokens: List<Token> = emptyList()
)
