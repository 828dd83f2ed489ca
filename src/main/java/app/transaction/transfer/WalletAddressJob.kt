/*
 * Returns the address from the fragment's first emitted wallet info, or null when that info is
 * null.
 */
package app.transaction.transfer

import kotlinx.coroutines.flow.first

/**
 * 获取钱包地址
 */
class WalletAddressJob(
    private val fragment: TransferL2Fragment
) {
    suspend operator fun invoke(): String? {
        return fragment.walletManager.walletInfoFlow().first()?.address
    }
}
