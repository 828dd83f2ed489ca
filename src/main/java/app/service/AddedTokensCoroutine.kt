/*
 * Reads the asset state once and returns only its added tokens.
 */
package app.service

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun AssetL1Updater.addedTokensCoroutine() =
    service.getStore().getAssetState().data.map { it.addedTokens }.first()
