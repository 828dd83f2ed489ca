/*
 * Runs the transfer, withdraw and deposit view models against a local chain started by a shell
 * script and a wallet server pointed at that chain. The objects are built by hand, with wallet,
 * queries, assets and operations each taking the ones before it. start launches the chain on a
 * free port, blocks until it prints its ready line, then starts the server with the chain URL and
 * the deployed file and publishes the server URL. Tests share the chain's state, so they compare
 * balances before and after instead of absolute values.
 */
package org.meltanor.wallet.transaction

import account.receive.WalletManagerImpl
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.asset.AssetManagerImpl
import app.depositwithdraw.coroutines.DepositConfirmData
import app.depositwithdraw.coroutines.WithdrawConfirmData
import app.home.list.buildRetrofit
import app.locale.LocaleManagerImpl
import app.locale.MeltaNorOperations
import app.service.MarketDataCache
import app.service.UpdateFetcherImpl
import app.service.UpdateInfoGetterImpl
import app.state.SettingsRepository
import app.state.UpdateInfoPriceConverter
import app.state.Web3TokenService
import app.transaction.transfer.TransferL1ConfirmData
import app.transaction.transfer.TransferL2ConfirmData
import f.a.a.repository.AppRepositoryImpl
import java.io.File
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel
import org.meltanor.wallet.transaction.records.DepositWithdrawListViewModel
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.app.data.TransRecord
import app.api.TxRecordApi
import app.home.list.buildTransRetrofit
import app.trans.view.DepositWithdrawViewItem
import app.trans.view.TransViewItemFactoryImpl
import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel
import org.meltanor.wallet.transaction.transfer.TransferL2ViewModel
import org.meltanor.wallet.utils.DefaultTransConf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.protocol.http.HttpService

/**
 * The transfer, withdraw and deposit jobs through their view models, built as the component
 * builds them, against the local chain and the wallet server stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {
    companion object {
        private lateinit var chain: Process
        private lateinit var server: WalletServer

        @BeforeClass
        @JvmStatic
        fun start() {
            // Finds a free port by binding port 0 and closing the socket at once; the script then
            // binds that number.
            val port = ServerSocket(0).use { it.localPort }
            // The file is deleted first so the server reads only what this run's chain writes.
            val deployed = File("target/tx-test/deployed.json").also { it.parentFile.mkdirs(); it.delete() }
            chain = ProcessBuilder("bash", "stubs/chain/start.sh", port.toString(), "stubs/server/data.json", deployed.path)
                .redirectErrorStream(true).start()
            val out = chain.inputStream.bufferedReader()
            // Reads the merged output until the ready line. End of stream means the script exited,
            // so setup fails instead of hanging.
            while (true) {
                val line = out.readLine() ?: throw IllegalStateException("chain did not start")
                if (line.startsWith("chain ready")) break
            }
            server = WalletServer.start(0, File("stubs/server/data.json"), "http://127.0.0.1:$port", deployed)
            System.setProperty("meltanor.stubs", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            System.clearProperty("meltanor.stubs")
            server.close()
            chain.destroy()
            // The wait is bounded, so teardown cannot hang on the chain process.
            chain.waitFor(10, TimeUnit.SECONDS)
        }
    }

    /**
     * A fresh instance is built for each test after start has run. This order matters because
     * web3j reads the system property that start sets, and each later field takes the ones above
     * it.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val bob = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0"
    private val web3j = Web3j.build(HttpService(System.getProperty("meltanor.stubs") + "/rpc"))
    private val api = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
    private val appRepository = AppRepositoryImpl(context)
    private val wallet = WalletManagerImpl(context).also {
        // Each instance imports the same wallet with password1 before any other field reads it.
        runBlocking { it.importWallet("4f3ab29ea27896e18cf69efbdf27ae450dd310fb7319051aa6a5068dcd34d516", "password1") }
    }
    /**
     * getTokens(true) loads the token list now, so that getToken(0) and getToken(1) below find
     * their tokens; the !! throws otherwise.
     */
    private val queries = UpdateInfoGetterImpl(MarketDataCache(), UpdateFetcherImpl(api, web3j), appRepository, LocaleManagerImpl(appRepository))
        .also { it.getTokens(true) }
    /**
     * Tokens 0 and 1 are added to the wallet's asset list, which the token pickers read later.
     */
    private val assets = AssetManagerImpl(appRepository, wallet, queries).also { runBlocking { it.addToken(0); it.addToken(1) } }
    private val operations = MeltaNorOperations(wallet, api)
    /**
     * A dynamic proxy that implements SettingsRepository: loadTransConf returns a new
     * DefaultTransConf, and every other call returns Unit.
     */
    private val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRepository::class.java)) { _, m, _ ->
        if (m.name == "loadTransConf") DefaultTransConf() else Unit
    } as SettingsRepository
    private val eth = queries.getToken(0)!!
    private val usdt = queries.getToken(1)!!
    /**
     * 20 gwei, given in wei.
     */
    private val gasPrice = BigInteger.valueOf(20_000_000_000)

    /**
     * Polls up to 600 times, 50 ms apart (about 30 s), idling the main looper each time so posted
     * values land. It returns the first non-null value, so a LiveData already holding a value
     * returns at once.
     */
    private fun <T> await(live: LiveData<T>): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            live.value?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no value")
    }

    private fun l1Model() = TransferL1ViewModel(context, assets, wallet, queries, operations, settings, appRepository, Web3TokenService(web3j))

    /**
     * ETH is read as the native balance; any other token is read from the server's history for the
     * recipient, where single() expects exactly one entry.
     */
    private fun l1Balance(token: String) = if (token == eth.address) {
        web3j.ethGetBalance(bob, DefaultBlockParameterName.LATEST).send().balance
    } else {
        UpdateFetcherImpl(api, web3j).getHistory(bob, listOf(usdt)).single().amount
    }

    @Test
    fun l1TransfersOfEthAndErc20ReachTheRecipientAndAreRecorded() {
        for (token in listOf(eth, usdt)) {
            val model = l1Model()
            // The recipient's balance must grow by exactly the amount, because the sender pays the
            // gas.
            val before = l1Balance(token.address)
            val amount = token.intoAmount("1.5")
            val gasLimit = Web3TokenService(web3j).estimateTransferGas(token, wallet.walletFlow().let { runBlocking { it.first() } }.address, bob)
            model.doTransfer(TransferL1ConfirmData(token, bob, amount.toString(), "1.5 ${token.symbol}", "fee", gasPrice.toString(), gasLimit.toString()))
            // After a transfer, feeLabel carries the transaction hash, as the 0x check and the
            // record comparison show.
            val hash = await(model.feeLabel)
            assertTrue(hash.startsWith("0x"))
            assertEquals(before + amount, l1Balance(token.address))
            // The last record kept under the token's id is this loop's transfer, so the ETH round
            // and the USDT round each read their own record.
            val record = runBlocking { appRepository.getL1TransRecords().data.first() }[token.id]!!.last()
            assertEquals(hash, record.txHash)
            assertEquals(amount.toString(), record.amount)
        }
    }

    @Test
    fun feeBalanceAndTokenPickerFollowTheChosenTokenOnEachLayer() {
        val model = l1Model()
        runBlocking { model.load(eth.id) }
        model.toAddress.postValue(bob)
        // observeForever keeps these LiveData active with no lifecycle owner, so their values are
        // computed.
        model.tokenLabel.observeForever { }
        model.balanceText.observeForever { }
        val me = runBlocking { wallet.walletFlow().first() }.address
        val limit = Web3TokenService(web3j).estimateTransferGas(eth, me, bob)
        // The tracker's proposed price is in gwei, and movePointRight(9) gives wei: 25 becomes
        // 25000000000.
        val proposed = java.math.BigDecimal(queries.gasTracker!!.propose_gas_price).movePointRight(9).toBigInteger()
        // The shown fee is the price times the estimated limit, turned back into decimal ETH with
        // ETH appended.
        assertEquals(eth.intoDecimal(proposed * limit).toString() + "ETH", await(model.tokenLabel))
        // Waits up to 200 rounds while the balance still shows the -- placeholder.
        repeat(200) { if (model.balanceText.value == "--") { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val balance = model.balanceText.value!!
        assertTrue(balance, balance.startsWith(context.getString(R.string.available_balance)) && balance.endsWith("ETH"))

        // Balances on L1 sorted as numbers (1000000 USDT above 999.9 ETH); the L2 list holds an LP token too.
        app.transaction.transfer.SearchTokenPopupCoroutine(model).run()
        assertEquals(listOf("USDT", "ETH", "ZKS"), await(model.tokenList).map { it.symbol })
        val l2 = TransferL2ViewModel(context, assets, operations, wallet, api, UpdateInfoPriceConverter(queries), settings, queries, MarketDataCache())
        // Run on the L2 model, the same search gives a different order, because the balances and
        // listed tokens differ by layer.
        app.transaction.transfer.SearchTokenPopupCoroutine(l2).run()
        assertEquals(listOf("USDT", "ZKS", "ETH"), await(l2.tokenList).map { it.symbol })
    }

    @Test
    fun l1TransferWithTooLittleEthForTheFeeSendsNothing() {
        val model = l1Model()
        // A gas price of 10^30 wei puts the fee far above the balance, so the model must stop with
        // the not_enough_gas toast.
        model.doTransfer(TransferL1ConfirmData(eth, bob, "1", "1 ETH", "fee", BigInteger.TEN.pow(30).toString(), "21000"))
        repeat(200) { if (ShadowToast.getTextOfLatestToast() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals(context.getString(org.meltanor.wallet.R.string.not_enough_gas), ShadowToast.getTextOfLatestToast())
        // No hash was posted, so nothing was sent.
        assertNull(model.feeLabel.value)
    }

    @Test
    fun l2TransferAndWithdrawAreSignedAndAppliedByTheServer() = runBlocking {
        val model = TransferL2ViewModel(context, assets, operations, wallet, api, UpdateInfoPriceConverter(queries), settings, queries, MarketDataCache())
        model.load(usdt.id)
        val fee = await(model.feeAmount)
        // USDT's L2 fee must equal 0.1 USDT in base units.
        assertEquals(usdt.intoAmount("0.1"), fee)
        // Bob's L2 USDT balance (token id 1) before the transfer. Afterwards it must be exactly 2
        // higher, compared as decimals.
        val bobBefore = api.getAccountBalances(bob).data!!.balances.tokens.single { it.id == 1 }.amount.toBigDecimal()
        model.doTransfer(TransferL2ConfirmData(usdt, bob, usdt.intoAmount("2").toString(), "2 USDT", "0.1 USDT", fee.toString()))
        assertTrue(await(model.feeLabel).isNotBlank())
        assertEquals(bobBefore + "2".toBigDecimal(), api.getAccountBalances(bob).data!!.balances.tokens.single { it.id == 1 }.amount.toBigDecimal())

        val depositWithdraw = depositWithdrawModel()
        depositWithdraw.reload(usdt.id, false)
        val withdrawFee = await(depositWithdraw.feeAmount)
        val me = wallet.walletFlow().first()
        val l2Before = api.getAccountBalances(me.address).data!!.balances.tokens.single { it.id == 1 }.amount.toBigDecimal()
        depositWithdraw.doWithdraw(WithdrawConfirmData(sender = me, token = usdt, receiver = me.address, amount = usdt.intoAmount("5"), fee = withdrawFee, title = "w", amountDesc = "5 USDT", feeDetailDesc = "fee", totalFeeDesc = "2 USDT"))
        // txHashLive is non-blank once the withdraw is submitted; the balance check below decides
        // how much was taken.
        assertTrue(await(depositWithdraw.txHashLive).isNotBlank())
        // the typed 5 holds the fee
        assertEquals(l2Before - "5".toBigDecimal(), api.getAccountBalances(me.address).data!!.balances.tokens.single { it.id == 1 }.amount.toBigDecimal())

        // The record list: the server's withdrawal and a pending deposit kept locally, newest first.
        appRepository.getDepositCacheRecords().updateData {
            // A pending deposit timed 60 s in the future, in seconds. It is kept only in the local
            // cache and sorts first in a newest-first list.
            mapOf(0 to listOf(DepositCacheRecord(System.currentTimeMillis() / 1000 + 60, 0, "ETH", "1", "1", "1", "1", "0xpending")))
        }
        val records = DepositWithdrawListViewModel(context, buildTransRetrofit(OkHttpClient()).create(TxRecordApi::class.java),
            wallet, TransViewItemFactoryImpl(context), appRepository)
        records.reload()
        // The mediator passes the list on only once it holds at least two items, so await skips an
        // early list with just the local record. observeForever keeps the mediator active so its
        // source is collected.
        val items = await(records.items.let { live -> androidx.lifecycle.MediatorLiveData<List<DepositWithdrawViewItem>>().apply {
            addSource(live) { if (it.size >= 2) value = it } } }.also { it.observeForever { } })
        // Newest first puts the pending local deposit at index 0, with the submitted status.
        assertEquals("0xpending", items[0].record.tx_hash)
        assertEquals(context.getString(R.string.submitted), items[0].status)
        assertTrue(items.drop(1).any { it.record is TransRecord.WithdrawRecord })
    }

    private fun depositWithdrawModel() = DepositWithdrawViewModel(context, assets, settings, wallet, api, UpdateInfoPriceConverter(queries),
        operations, queries, appRepository, MarketDataCache(), Web3TokenService(web3j))

    @Test
    fun depositToTheHiddenContractAddressFailsWithOneToastAndKeepsNoRecord() = runBlocking {
        // Each token is tried with the toast count reset, so each attempt must show exactly one
        // toast.
        val model = depositWithdrawModel()
        val me = wallet.walletFlow().first()
        for (token in listOf(eth, usdt)) {
            ShadowToast.reset()
            model.launchTransaction(DepositConfirmData(walletInfo = me, token = token, amount = token.intoAmount("1"), gasPrice = gasPrice, gasLimit = BigInteger.valueOf(300_000), title = "d", amountDesc = "1", feeDetailDesc = "gas", totalFeeDesc = "fee"))
            // Idles the main looper 20 times, 20 ms apart, to let the failure surface before the
            // toasts are counted.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(1, ShadowToast.shownToastCount())
            assertEquals(context.getString(org.meltanor.wallet.R.string.commit_fail), ShadowToast.getTextOfLatestToast())
        }
        // No deposit may be cached after the failures, so the whole map must be empty.
        assertEquals(emptyMap<Int, Any>(), appRepository.getDepositCacheRecords().data.first())
    }
}
