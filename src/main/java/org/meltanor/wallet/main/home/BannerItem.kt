/*
 * Serializable image string plus link URL, kept from shrinking by @Keep.
 */
package org.meltanor.wallet.main.home

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BannerItem(val image: String, val url: String)
