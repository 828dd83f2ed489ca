/*
 * Contract for the wallet holder: logout, import from pkey, creation from a phrase, password
 * change, and the current wallet as a Flow plus a Web3j client.
 */
package account.receive

import kotlinx.coroutines.flow.Flow
import org.web3j.protocol.Web3j
import org.meltanor.wallet.wallet.data.WalletInfo

interface WalletService {

    /**
     * Aliases such as this forward to the primary method, so implementing that one is enough.
     */
    fun disconnect() = logout()

    fun logout()

    suspend fun importWallet(pkey: String, name: String): WalletInfo?

    fun walletFlow(): Flow<WalletInfo>

    fun walletInfoFlow(): Flow<WalletInfo> = walletFlow()

    fun getWeb3(): Web3j

    fun getWeb3j(): Web3j = getWeb3()

    suspend fun updatePassword(password: String)

    fun generateMnemonic(): List<String>

    suspend fun createWallet(phrase: List<String>, name: String): WalletInfo?
}
