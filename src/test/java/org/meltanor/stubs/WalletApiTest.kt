package org.meltanor.stubs

import app.api.TxRecordApi
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import app.api.WalletApi
import app.feed.MeltaNorCommonInterceptor
import app.locale.LocaleProvider
import app.state.NamedItem
import app.state.VersionProvider
import app.home.list.buildRetrofit
import app.home.list.buildTransRetrofit
import java.io.File
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.meltanor.wallet.account.data.EthSignature
import org.meltanor.wallet.account.data.TxTransfer
import org.meltanor.wallet.account.data.TxTransferData
import org.meltanor.wallet.app.data.TransRecord
import org.web3j.crypto.Credentials
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric

/** The app's Retrofit API (base URL from the setting meltanor.stubs) against the wallet server stand-in. */
class WalletApiTest {
    private lateinit var server: WalletServer
    private lateinit var api: WalletApi
    private lateinit var records: TxRecordApi
    private val alice = Credentials.create("0x4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d")
    private val bob = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0"

    @Before
    fun start() {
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
        val locale = object : LocaleProvider {
            override val localeLiveData: LiveData<Locale> get() = throw UnsupportedOperationException()
            override val locale: Locale = Locale.ENGLISH
            override fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper = throw UnsupportedOperationException()
        }
        val channel = object : NamedItem { override fun getLabel() = "10000" }
        val device = object : VersionProvider { override suspend fun getVersionName() = "device-1" }
        val client = OkHttpClient.Builder().addInterceptor(MeltaNorCommonInterceptor(locale, channel, device)).build()
        val api = buildRetrofit(client).create(WalletApi::class.java)
        val tokens = api.getTokens()
        assertTrue(tokens.success)
        assertEquals(listOf("ETH", "USDT", "ZKS"), tokens.data!!.map { it.symbol })
        assertEquals("1", api.getTokenPrices().data!!.single { it.id == 1 }.price)
    }

    @Test
    fun signedTransferChangesBalancesShowsInRecordsAndIsRefusedTwice() = runBlocking {
        val info = api.getAccountInfo(alice.address).data!!
        val tx = TxTransfer(accountId = info.accountId, from = alice.address, to = bob, token = 1,
            amount = "25000000", fee = "100000", chainId = 1337, nonce = info.nonce)
        val data = TxTransferData(tx, sign(tx))
        assertTrue(api.submitTransfer(data).success)
        assertEquals("125", api.getAccountBalances(bob).data!!.balances.tokens.single { it.id == 1 }.amount)
        assertEquals("4974.9", api.getAccountBalances(alice.address).data!!.balances.tokens.single { it.id == 1 }.amount)
        val record = records.getTransRecordsByType("Transfer", bob, 0, 10).data!!.data.single() as TransRecord.TransferRecord
        assertEquals("25", record.amount)
        val replay = api.submitTransfer(data)
        assertFalse(replay.success)
        assertEquals(400, replay.error!!.code)
    }

    // As app.locale.MeltaNorOperations signs: the JSON of the tx as sent, as an Ethereum message.
    private fun sign(tx: TxTransfer): EthSignature {
        val sd = Sign.signPrefixedMessage(Json { encodeDefaults = true }.encodeToString(TxTransfer.serializer(), tx).toByteArray(), alice.ecKeyPair)
        return EthSignature(signature = Numeric.toHexString(sd.r + sd.s + sd.v))
    }
}
