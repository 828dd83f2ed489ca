package app.inject

import kotlinx.coroutines.flow.first
import org.meltanor.wallet.activity.ZKSHomeActivity

/**
 * Whether a stored wallet exists and is valid.
 */
suspend fun ZKSHomeActivity.WalletValidityCheck() = this.walletManager.walletFlow()
    .first()
    ?.isValid() == true

suspend fun ZKSHomeActivity.isWalletValid() = WalletValidityCheck()
