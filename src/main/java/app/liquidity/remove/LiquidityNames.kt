/*
 * Extension functions that give AppQueries, AssetRepository, WalletService and ClockTicker the
 * names the liquidity code calls; each one forwards to a single member of its receiver and returns
 * that member's result unchanged.
 */
package app.liquidity.remove

import account.receive.WalletService
import app.asset.AssetRepository
import app.service.AppQueries
import app.trans.view.ClockTicker

/*
 * The names the add/remove liquidity code calls, for the members that hold them under other names.
 */
internal fun AppQueries.getPair(tokenAId: Int, tokenBId: Int) = getTokenPairFor(tokenAId, tokenBId)

internal fun AppQueries.getPairById(pairId: Int) = getTokenPair(pairId)

internal fun AppQueries.getQuotes(tokenAId: Int, tokenBId: Int) = getQuoteFor(tokenAId, tokenBId)

internal fun AppQueries.getToken() = getSelectedToken()

/**
 * Suspending, because the member it forwards to, updateToken, is a suspend call.
 */
internal suspend fun AssetRepository.getTokenAsset(tokenId: Int) = updateToken(tokenId)

/**
 * getWalletInfo, currentWallet and walletInfoFlow all call walletFlow with no arguments.
 */
internal fun WalletService.getWalletInfo() = walletFlow()

internal fun WalletService.currentWallet() = walletFlow()

internal fun WalletService.walletInfoFlow() = walletFlow()

internal fun ClockTicker.trigger() = tick()
