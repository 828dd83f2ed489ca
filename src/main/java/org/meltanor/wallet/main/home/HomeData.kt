/*
 * Serializable payload in which banner and announcements may be null, but the overview fields are
 * required.
 */
package org.meltanor.wallet.main.home

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class HomeData(
    val banner: List<BannerItem>?,
    val announcements: List<Announcement>?,
    val token_overview: List<TokenOverview>,
    val mobile_network_overviews: NetworkOverview,
)
