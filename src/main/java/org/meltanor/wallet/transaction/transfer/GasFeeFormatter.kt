/*
 * Formats the gas cost of a token and gas provider pair as an ETH string, computed as gas price
 * times gas limit.
 */
package org.meltanor.wallet.transaction.transfer

import androidx.arch.core.util.Function
import app.state.Tuple2
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.wallet.app.data.Token
import java.math.BigDecimal

object GasFeeFormatter : Function<Tuple2<Token,StaticGasProvider>,String> {

    override fun apply(input: Tuple2<Token, StaticGasProvider>): String {
        val gasProvider = input.second
        val gasPrice = gasProvider.gasPrice
        val gasLimit = gasProvider.gasLimit
        // Example: 20000000000 × 21000 = 420000000000000, and dividing by 10^18 gives 0.00042ETH.
        return gasPrice.multiply(gasLimit).toBigDecimal().divide(BigDecimal.TEN.pow(18)).toString()+"ETH"
    }

}
