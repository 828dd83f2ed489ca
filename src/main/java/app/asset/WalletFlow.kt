/*
 * Wraps an upstream wallet flow so that collectors receive only wallets that pass isValid(), by
 * routing each emission through WalletFilterCollector.
 */
package app.asset

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.meltanor.wallet.wallet.data.WalletInfo

public class WalletFlow(private val upstream: Flow<WalletInfo>) : Flow<WalletInfo> {

    override suspend fun collect(collector: FlowCollector<WalletInfo>) {
        upstream.collect(WalletFilterCollector(collector))
    }
}
