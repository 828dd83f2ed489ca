/*
 * Stores the token list by passing it as copy's first parameter.
 */
package app.service

import org.meltanor.wallet.app.data.Token

internal suspend fun AssetL1Updater.assetsMapCoroutine(assetsMap: List<Token>) =
    service.getStore().getAssetState().updateData { it.copy(assetsMap) }
