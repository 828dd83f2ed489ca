/*
 * Implements DataLoader by appending the given wallet string to the wallets list in the
 * repository's debugEnv store; an entry already present is added again.
 */
package app.debug.wallet

import account.receive.WalletService
import f.a.a.repository.AppRepository

class DebugHelperImpl(
    private val dataStoreFactory: AppRepository,
    private val walletManager: WalletService,
) : DataLoader {
    override suspend fun load(wallet: String) {
        dataStoreFactory.debugEnv.updateData { debugEnv ->
            debugEnv.copy(wallets = debugEnv.wallets.toMutableList().apply { add(wallet) })
        }
    }
}
