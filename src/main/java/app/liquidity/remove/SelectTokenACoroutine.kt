/*
 * Loads tokenIndex as token A, keeping the current token B id, or null if none is held.
 */
package app.liquidity.remove

import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel

internal suspend fun AddLiquidityViewModel.selectTokenA(tokenIndex: Int) {
    launchLoad(tokenIndex, tokenBData.value?.id)
}
