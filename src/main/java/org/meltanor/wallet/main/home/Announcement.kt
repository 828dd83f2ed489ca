/*
 * Serializable pair of display text and a link URL, kept from shrinking by @Keep.
 */
package org.meltanor.wallet.main.home

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Announcement(val content: String, val url: String)
