/*
 * Robolectric test that starts a local WalletServer from a data file, points the API at it through
 * a system property, and sends transfers from an imported wallet. A normal transfer must return a
 * non-blank hash and raise the receiver's USDT balance. A transfer far larger than any balance
 * must fail with ServerResponseException.
 */
package app.login

import account.receive.WalletManagerImpl
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.home.list.buildRetrofit
import app.locale.MeltaNorOperations
import f.a.a.error.ServerResponseException
import java.io.File
import java.math.BigInteger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.app.data.Token
import org.robolectric.RobolectricTestRunner

/** Layer-2 transfers signed by the wallet's keys (native signer stand-in) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeltaNorOperationsTest {
    private lateinit var server: WalletServer
    private lateinit var api: WalletApi
    private val bob = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0"
    /**
     * With 6 decimals, 25000000 base units are 25 USDT.
     */
    private val usdt = Token(id = 1, symbol = "USDT", decimals = 6)

    @Before
    fun start() {
        server = WalletServer.start(0, File("stubs/server/data.json"), null, null)
        System.setProperty("meltanor.stubs", server.url())
        api = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
    }

    @After
    fun stop() {
        // Cleared after each test so that the property does not outlive the closed server.
        System.clearProperty("meltanor.stubs")
        server.close()
    }

    @Test
    fun signedTransferIsAppliedAndAnOverdraftRefused() = runBlocking {
        val wallet = WalletManagerImpl(ApplicationProvider.getApplicationContext<Context>())
        wallet.importWallet("4f3ab29ea27896e18cf69efbdf27ae450dd310fb7319051aa6a5068dcd34d516", "password1")
        val operations = MeltaNorOperations(wallet, api)

        // first() takes the hash that the transfer flow emits.
        val hash = operations.transfer(bob, usdt, BigInteger("25000000"), BigInteger("100000")).first()
        assertTrue(hash.isNotBlank())
        // The balance is read back through the same API; 125 is the receiver's expected USDT token
        // amount after the transfer.
        assertEquals("125", api.getAccountBalances(bob).data!!.balances.tokens.single { it.id == 1 }.amount)

        // 10^12 base units are 1,000,000 USDT; runCatching keeps the failure so that its type can
        // be checked.
        val refused = runCatching { operations.transfer(bob, usdt, BigInteger("10").pow(12), BigInteger.ZERO).first() }
        assertTrue(refused.exceptionOrNull() is ServerResponseException)
    }
}
