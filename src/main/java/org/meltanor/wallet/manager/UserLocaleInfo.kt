/*
 * Serializable language and country codes, each defaulting to the default Locale's value at
 * construction.
 */
package org.meltanor.wallet.manager

import androidx.annotation.Keep
import java.util.Locale
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserLocaleInfo(
    val language: String = Locale.getDefault().language,
    val country: String = Locale.getDefault().country
)
