/*
 * Suspends until the wallet flow emits, then returns that first value.
 */
package app.service

import kotlinx.coroutines.flow.first

internal suspend fun AddLiquidityFragmentHolder.accountWalletInfoCoroutine() =
    service.walletManager.walletFlow().first()
