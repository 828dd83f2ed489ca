/*
 * Suspends until the wallet flow emits once and returns that wallet's address.
 */
package app.transaction.transfer

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.transaction.transfer.TransferTupleObserver

/**
 * 取钱包数据流的第一个值并返回其地址。
 */
class SenderAddressLoader(private val obs: TransferTupleObserver) {
    suspend operator fun invoke(): String? {
        return obs.viewModel.walletManager.walletFlow().first().address
    }
}
