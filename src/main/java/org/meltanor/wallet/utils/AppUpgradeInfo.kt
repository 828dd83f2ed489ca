package org.meltanor.wallet.utils

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * A response missing need decodes with need false, so isValid stays false.
 */
@Serializable
@Keep
data class AppUpgradeInfo(
    val need: Boolean = false,
    val upgrade: UpgradeData = UpgradeData()
) {
    // Only an open upgrade with a download link and a version code above 105 counts
    val isValid = if (!need || upgrade.download.isBlank() || !upgrade.open ||
        upgrade.code <= 105) {
        false
    } else {
        true
    }
}
