/*
 * Forwards each emitted wallet to the wrapped collector only when its isValid() check passes, and
 * silently drops the rest.
 */
package app.asset

import kotlinx.coroutines.flow.FlowCollector
import org.meltanor.wallet.wallet.data.WalletInfo

class WalletFilterCollector(private val downstream: FlowCollector<WalletInfo>) : FlowCollector<WalletInfo> {

    override suspend fun emit(value: WalletInfo) {
        if (value.isValid()) {
            downstream.emit(value)
        }
    }
}
