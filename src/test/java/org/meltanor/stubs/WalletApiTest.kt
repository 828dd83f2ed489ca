/*
 * Tests the app's Retrofit APIs against a WalletServer started fresh for each test on a free port
 * with no chain. The server URL is put in meltanor.stubs before the APIs are built and cleared
 * after each test. One test sends requests through MeltaNorCommonInterceptor with fixed locale,
 * channel and version, then checks the tokens and a price. The other imports a key, swaps 1 ETH
 * for USDT through a pool, and checks the new balance, the swap record and the pool's quote.
 */
package org.meltanor.stubs

import account.receive.WalletManagerImpl
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.TxRecordApi
import app.api.WalletApi
import app.feed.MeltaNorCommonInterceptor
import app.home.list.buildRetrofit
import app.home.list.buildTransRetrofit
import app.locale.LocaleProvider
import app.locale.MeltaNorOperations
import app.state.NamedItem
import app.state.VersionProvider
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.app.data.TransRecord
import org.robolectric.RobolectricTestRunner

/** The app's Retrofit APIs (base URL from the setting meltanor.stubs) against the wallet server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletApiTest {
    private lateinit var server: WalletServer
    private lateinit var api: WalletApi
    private lateinit var records: TxRecordApi
    private val alice = "0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1"

    @Before
    fun start() {
        // Port 0, no chain URL and no deployed file, so the server answers from data.json alone.
        server = WalletServer.start(0, File("stubs/server/data.json"), null, null)
        System.setProperty("meltanor.stubs", server.url())
        api = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
        records = buildTransRetrofit(OkHttpClient()).create(TxRecordApi::class.java)
    }

    @After
    fun stop() {
        System.clearProperty("meltanor.stubs")
        server.close()
    }

    @Test
    fun readsTokensWithPricesThroughTheSignedClient() = runBlocking {
        // Only locale gives a value; the other two members throw, so any use of them fails the
        // test.
        val locale = object : LocaleProvider {
            override val localeLiveData: LiveData<Locale> get() = throw UnsupportedOperationException()
            override val locale: Locale = Locale.ENGLISH
            override fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper = throw UnsupportedOperationException()
        }
        // Fixed channel label and version name handed to the interceptor.
        val channel = object : NamedItem { override fun getLabel() = "10000" }
        val device = object : VersionProvider { override suspend fun getVersionName() = "device-1" }
        val client = OkHttpClient.Builder().addInterceptor(MeltaNorCommonInterceptor(locale, channel, device)).build()
        val api = buildRetrofit(client).create(WalletApi::class.java)
        val tokens = api.getTokens()
        assertTrue(tokens.success)
        // The tokens come in ETH, USDT, ZKS order, which the swap test relies on when it
        // destructures the first two.
        assertEquals(listOf("ETH", "USDT", "ZKS"), tokens.data!!.map { it.symbol })
        assertEquals("1", api.getTokenPrices().data!!.single { it.id == 1 }.price)
    }

    @Test
    fun swapThroughThePoolChangesBalancesAndShowsInRecords() = runBlocking {
        val wallet = WalletManagerImpl(ApplicationProvider.getApplicationContext<Context>())
        wallet.importWallet("4f3ab29ea27896e18cf69efbdf27ae450dd310fb7319051aa6a5068dcd34d516", "password1")
        val (eth, usdt) = api.getTokens().data!!
        // single fails unless exactly one pair is ordered ETH then USDT.
        val pair = api.getTokenPairs().data!!.single { it.id_a == eth.id && it.id_b == usdt.id }
        // 1 ETH into the 100 ETH / 200000 USDT pool with its 0.3% fee gives 1974.316068 USDT.
        val hash = MeltaNorOperations(wallet, api).swap(pair.address, eth, usdt, "1000000000000000000", "1", "0").first()
        // The pool output is 200000 × 0.997 / (100 + 0.997) = 199400 / 100.997 ≈ 1974.316068, so
        // alice goes from 5000 to 6974.316068 USDT.
        assertEquals("6974.316068", api.getAccountBalances(alice).data!!.balances.tokens.single { it.id == usdt.id }.amount)
        val record = records.getTransRecordsByType("Swap", alice, 0, 10).data!!.data.single() as TransRecord.SwapRecord
        assertEquals(hash, record.tx_hash)
        // The record's amount_b matches the balance gain. The quote diff below is (1960.65 − 2000)
        // / 2000 = −0.019675, given as −0.0197.
        assertEquals("1974.316068", record.amount.amount_b)
        // the pool's 24 h change, 2000 to 1960.65 USDT per ETH, as the fraction the app formats (-1.97%)
        assertEquals("-0.0197", api.getQuotes().data!!.single { it.id_a == eth.id && it.id_b == usdt.id }.diff)
    }
}
