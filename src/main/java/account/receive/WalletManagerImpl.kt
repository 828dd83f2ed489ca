/*
 * Creates, imports and stores a single Ethereum key wallet, and hands out one shared web3j RPC
 * client. The wallet lives as one record in a DataStore file under the app's files directory.
 * createWallet, importWallet, logout and updatePassword each replace or change that record, and
 * walletFlow emits every new value. createWallet turns BIP39 words, from generateMnemonic or the
 * user, into a key at a fixed derivation path, while importWallet starts from a raw private key.
 */
package account.receive

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory

import app.login.serial.WalletInfoSerializer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

import java.io.File
import java.security.SecureRandom

import org.web3j.crypto.Bip32ECKeyPair
import org.web3j.crypto.Credentials
import org.web3j.crypto.MnemonicUtils
import org.web3j.protocol.Web3j
import org.web3j.protocol.http.HttpService
import org.web3j.utils.Numeric
import org.meltanor.wallet.wallet.data.WalletInfo

import timber.log.Timber

class WalletManagerImpl(
    private val appContext: Context
) : WalletService {

    /**
     * The endpoint is the system property's value with "/rpc" appended when the property is set,
     * otherwise the built-in mainnet address; it is fixed for the life of the instance.
     */
    private val web3j: Web3j = Web3j.build(HttpService(System.getProperty("meltanor.stubs")?.plus("/rpc") ?: "https://mainnet.eth.rpc.example"))

    /**
     * DataStore allows only one active instance per file in a process, so this manager should be
     * created once.
     */
    private val walletStore: DataStore<WalletInfo> =
        DataStoreFactory.create(
            serializer = WalletInfoSerializer.instance,
            produceFile = { File(appContext.filesDir, "datastore/ds_wallet") }
        )

    private val secureRandom = SecureRandom()

    override fun walletFlow(): Flow<WalletInfo> {
        return walletStore.data
    }

    override fun getWeb3(): Web3j {
        return web3j
    }

    override fun generateMnemonic(): List<String> {
        // 16 bytes give 128 bits of entropy, which BIP39 turns into 12 words: 128 bits plus a
        // 4-bit checksum, at 11 bits per word.
        val initialEntropy = ByteArray(16)
        secureRandom.nextBytes(initialEntropy)
        val mnemonic: String = MnemonicUtils.generateMnemonic(initialEntropy)
        return mnemonic.split(" ")
    }

    override suspend fun createWallet(seed: List<String>, password: String): WalletInfo? {
        try {
            val dict = MnemonicUtils.getWords()
            // One word missing from the BIP39 word list returns null before any key is derived.
            seed.forEach { word ->
                if (!dict.contains(word)) {
                    return null
                }
            }
            // Words are rejoined with single spaces, and the seed is made with no passphrase.
            val mnemonicStr: String = seed.joinToString(separator = " ")
            val masterKeyPair: Bip32ECKeyPair =
                Bip32ECKeyPair.generateKeyPair(
                    MnemonicUtils.generateSeed(
                        mnemonicStr,
                        null
                    )
                )
            // BIP44 path m/44'/60'/0'/0/0
            val targetKeyPair: Bip32ECKeyPair =
                Bip32ECKeyPair.deriveKeyPair(masterKeyPair, intArrayOf(-0x7fffffd4, -0x7fffffc4, Int.MIN_VALUE, 0, 0))
            // The address is computed from the derived key, so the same words always give the same
            // address.
            val credentials = Credentials.create(targetKeyPair)
            val address = credentials.address
            // Keys are kept as hex without the 0x prefix.
            val privateKey = Numeric.toHexStringNoPrefix(targetKeyPair.privateKey)
            val publicKey = Numeric.toHexStringNoPrefix(targetKeyPair.publicKey)
            val wallet = WalletInfo(
                address,
                password,
                privateKey,
                publicKey,
                mnemonicStr
            )
            // The record is written before returning, so walletFlow collectors see the new wallet;
            // any failure in derivation or saving is logged and gives null.
            saveWallet(wallet)
            return wallet
        }catch (t: Throwable) {
            Timber.e(t)
            return null
        }
    }

    override suspend fun importWallet(privateKey: String, password: String): WalletInfo? {
        try {
            // A malformed hex key throws here and is caught below, returning null.
            val credentials = Credentials.create(privateKey)
            val ecKeyPair = credentials.ecKeyPair
            val address = credentials.address
            // This local shadows the parameter and holds the normalized hex form.
            val privateKey = Numeric.toHexStringNoPrefix(ecKeyPair.privateKey)
            val publicKey = Numeric.toHexStringNoPrefix(ecKeyPair.publicKey)
            // An imported key has no mnemonic, so that field is left empty.
            val wallet = WalletInfo(
                address,
                password,
                privateKey,
                publicKey,
                ""
            )
            saveWallet(wallet)
            return wallet
        }catch (e: Exception) {
            Timber.e(e, "import wallet error")
            return null
        }
    }

    override fun logout() {
        // Replaces the stored wallet with an empty one
        runBlocking {
            walletStore.updateData {
                WalletInfo()
            }
        }
    }

    override suspend fun updatePassword(password: String) {
        // Only the password changes; every other field of the current record is kept, even an
        // empty one after logout.
        walletStore.updateData {
            it.copy(password = password)
        }
    }

    suspend fun saveWallet(wallet: WalletInfo) {
        // The whole stored record is overwritten, whatever it held before.
        walletStore.updateData {
            wallet
        }
    }
}
