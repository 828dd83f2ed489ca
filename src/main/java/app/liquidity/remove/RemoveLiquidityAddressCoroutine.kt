/*
 * Takes only the first walletInfoFlow emission and returns its address, or null when that emission
 * is null.
 */
package app.liquidity.remove

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel

internal suspend fun RemoveLiquidityViewModel.address(): String? {
    val uiState = walletManager.walletInfoFlow().first()
    return uiState?.address
}
