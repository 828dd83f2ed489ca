package org.meltanor.wallet.main.exchange

import app.asset.AssetRepository

/*
 * The names SwapViewModel calls, for the members that hold them under other names.
 */
internal suspend fun AssetRepository.getAsset(tokenId: Int) = updateToken(tokenId, false)
