/*
 * Waits for the first value of the current-wallet flow and returns that wallet's address, or null
 * when no wallet is set.
 */
package app.liquidity.remove

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel

class SupplyAddressCoroutine(
    private val model: AddLiquidityViewModel
) {
    suspend operator fun invoke(): String? {
        val wallet = model.walletManager.currentWallet().first()
        return wallet?.address
    }
}
