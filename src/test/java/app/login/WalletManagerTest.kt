/*
 * Robolectric tests of WalletManagerImpl covering mnemonic generation, wallet creation from a
 * fixed phrase, password change, disconnect, refusal of a phrase with an unknown word, and private
 * key import. The expected addresses are fixed values for the given phrase and key. The first
 * value of walletFlow is read after each change to see what was stored.
 */
package app.login

import account.receive.WalletManagerImpl
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.web3j.crypto.MnemonicUtils

@RunWith(RobolectricTestRunner::class)
class WalletManagerTest {

    private val manager = WalletManagerImpl(ApplicationProvider.getApplicationContext<Context>())
    /**
     * Eleven abandon plus about make a 12-word phrase with a valid BIP39 checksum.
     */
    private val words = (List(11) { "abandon" } + "about")

    @Test
    fun createdWalletIsStoredUnderItsBip44AddressAndPasswordCanChange() = runBlocking {
        val generated = manager.generateMnemonic()
        assertEquals(12, generated.size)
        assertEquals(true, MnemonicUtils.validateMnemonic(generated.joinToString(" ")))

        val info = manager.createWallet(words, "password1")!!
        assertEquals("0x9858effd232b4033e47d90003d41ec34ecaeda94", info.address)
        assertEquals(info, manager.walletFlow().first())

        manager.updatePassword("password2")
        assertEquals("password2", manager.walletFlow().first().password)
        manager.disconnect()
        // After disconnect, the stored wallet reads as not valid.
        assertEquals(false, manager.walletFlow().first().isValid())
    }

    @Test
    fun wordOutsideTheListIsRefused() = runBlocking {
        // abouts is not in the word list, so creation returns null rather than throwing.
        assertNull(manager.createWallet(words.dropLast(1) + "abouts", "password1"))
    }

    @Test
    fun privateKeyImportGivesTheKeysAddress() = runBlocking {
        val key = "4c0883a69102937d6231471b5dbb6204fe5129617082792ae468d01a3f362318"
        val info = manager.importWallet(key, "password1")!!
        assertEquals("0x2c7536e3605d9c16a7a3d7b1898e529396a65c23", info.address)
        assertEquals(key, manager.walletFlow().first().privateKeyStr)
    }
}
