/*
 * Runs the app's web3j code against a local chain started by a bash script and reached through
 * WalletServer, both set up once for the whole class. start picks a free port, launches the script
 * and blocks until it prints "chain ready". It then starts the server with the chain's URL and the
 * deployed-contracts file, and sets meltanor.stubs to the server URL before building the API. The
 * test imports a key, reads two balances, estimates gas and sends one ether. stop clears the
 * setting, then closes the server and the chain.
 */
package org.meltanor.stubs

import account.receive.WalletManagerImpl
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.home.list.buildRetrofit
import app.locale.MeltaNorOperations
import app.service.UpdateFetcherImpl
import app.state.Web3TokenService
import java.io.File
import java.math.BigInteger
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's web3j calls against the local chain (stubs/chain/start.sh, reached through the wallet
 * server's /rpc as the setting meltanor.stubs points the app's RPC hosts there).
 */
@RunWith(RobolectricTestRunner::class)
class ChainTest {
    companion object {
        private lateinit var chain: Process
        private lateinit var server: WalletServer
        private lateinit var api: WalletApi

        @BeforeClass
        @JvmStatic
        fun start() {
            // Port 0 lets the OS choose a free port, which is released again before the script
            // binds it.
            val port = ServerSocket(0).use { it.localPort }
            // The old deployed.json is deleted so the script writes a fresh one, and its parent
            // directories are created first.
            val deployed = File("target/chain-test/deployed.json").also { it.parentFile.mkdirs(); it.delete() }
            chain = ProcessBuilder("bash", "stubs/chain/start.sh", port.toString(), "stubs/server/data.json", deployed.path)
                .redirectErrorStream(true).start()
            val out = chain.inputStream.bufferedReader()
            // Reads the merged output line by line until "chain ready". A null line means the
            // stream ended, so start fails instead of looping.
            while (true) {
                val line = out.readLine() ?: throw IllegalStateException("chain did not start")
                if (line.startsWith("chain ready")) break
            }
            server = WalletServer.start(0, File("stubs/server/data.json"), "http://127.0.0.1:$port", deployed)
            // Set before the API is built and before any wallet call, so both reach this server.
            System.setProperty("meltanor.stubs", server.url())
            api = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The setting is cleared first so later tests in the same JVM do not reach the closed
            // server.
            System.clearProperty("meltanor.stubs")
            server.close()
            chain.destroy()
            // After destroy, waits up to 10 s for the process to exit.
            chain.waitFor(10, TimeUnit.SECONDS)
        }
    }

    private val alice = "0x90f8bf6a479f320ead074411a4b0e7944ea8c9c1"
    private val bob = "0xffcf8fdee72ac11b5c542428b35eef5769c409f0"
    /**
     * One ether = 10^18 wei.
     */
    private val ether = BigInteger.TEN.pow(18)

    @Test
    fun readsBalancesAndSendsEther() = runBlocking {
        val wallet = WalletManagerImpl(ApplicationProvider.getApplicationContext<Context>())
        wallet.importWallet("4f3ab29ea27896e18cf69efbdf27ae450dd310fb7319051aa6a5068dcd34d516", "password1")
        val tokens = api.getTokens().data!!
        val eth = tokens.single { it.isEth }
        val usdt = tokens.single { it.symbol == "USDT" }
        val fetcher = UpdateFetcherImpl(api, wallet.getWeb3())
        val before = fetcher.getHistory(bob, listOf(eth, usdt)).map { it.amount }
        // bob starts with 1000 ETH in wei and 1,000,000 USDT at 6 decimals, i.e. 10^12 base units.
        assertEquals(listOf(ether.multiply(BigInteger.valueOf(1000)), BigInteger.valueOf(1_000_000).multiply(BigInteger.TEN.pow(6))), before)

        val gasLimit = Web3TokenService(wallet.getWeb3()).estimateTransferGas(eth, alice, bob)
        // The call named estimateFee returns the sent transaction's hash, here at a gas price of
        // 20 gwei = 20000000000 wei.
        val hash = MeltaNorOperations(wallet, api).estimateFee(eth, bob, ether, BigInteger.valueOf(20_000_000_000), gasLimit)
        assertTrue(hash.startsWith("0x"))
        // Only bob's balance is checked, so the gas alice pays does not enter the equality.
        assertEquals(before[0] + ether, fetcher.getHistory(bob, listOf(eth)).single().amount)
    }
}
