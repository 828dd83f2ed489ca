/*
 * Holds deserialized account totals with separate l1 and l2 token lists. Any value field missing
 * from the input defaults to "-1", so isValid is true only when all three values are present.
 */
package org.meltanor.wallet.assets

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class AccountAssetRaw(
    val total_value: String = "-1",
    val l1_value: String = "-1",
    val l1: List<TokenAssetRaw> = emptyList(),
    val l2_value: String = "-1",
    val l2: List<TokenAssetRaw> = emptyList()
) {
    // "-1" marks a value that has not been loaded
    val isValid: Boolean = total_value != "-1" && l1_value != "-1" && l2_value != "-1"
}
