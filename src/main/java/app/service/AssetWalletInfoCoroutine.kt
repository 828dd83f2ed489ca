/*
 * Returns the first wallet emitted by the flow, then stops collecting.
 */
package app.service

import kotlinx.coroutines.flow.first

internal suspend fun AssetL1Updater.assetWalletInfoCoroutine() =
    service.walletManager.walletFlow().first()
