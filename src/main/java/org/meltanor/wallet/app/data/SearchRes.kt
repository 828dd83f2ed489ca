/*
 * Serializable result carrying a single type string, preserved from code shrinking.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SearchRes(val type: String)
