package org.meltanor.wallet

import app.application.ApplicationComponent
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.app.ZksApplication

/**
 * The stand-ins for tests that run the app from its launcher: the wallet server, and the local
 * chain where a job signs on layer 1. Start it in @BeforeClass, stop it in @AfterClass.
 */
object UiWorld {
    private var chain: Process? = null
    private var server: WalletServer? = null

    /** The seeded account that holds ETH, USDT, ZKS and an ETH/USDT LP share. */
    const val FUNDED_KEY = "4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d"
    const val FUNDED_ADDRESS = "0x90F8bf6A479f320ead074411a4B0e7944Ea8c9C1"

    fun start(withChain: Boolean = false) {
        var rpc: String? = null
        var deployed: File? = null
        if (withChain) {
            val port = ServerSocket(0).use { it.localPort }
            deployed = File("target/ui-test/deployed.json").also { it.parentFile.mkdirs(); it.delete() }
            val process = ProcessBuilder("bash", "stubs/chain/start.sh", port.toString(), "stubs/server/data.json", deployed.path)
                .redirectErrorStream(true).start()
            chain = process
            val out = process.inputStream.bufferedReader()
            while (true) {
                val line = out.readLine() ?: throw IllegalStateException("chain did not start")
                if (line.startsWith("chain ready")) break
            }
            rpc = "http://127.0.0.1:$port"
        }
        server = WalletServer.start(0, File("stubs/server/data.json"), rpc, deployed).also {
            System.setProperty("meltanor.stubs", it.url())
        }
    }

    fun stop() {
        System.clearProperty("meltanor.stubs")
        server?.close()
        chain?.let { it.destroy(); it.waitFor(10, TimeUnit.SECONDS) }
        server = null
        chain = null
    }

    /** The app's own component, as ZksApplication built it. */
    val component: ApplicationComponent
        get() = ApplicationProvider.getApplicationContext<ZksApplication>().generatedComponent() as ApplicationComponent

    /** Stores the funded wallet through the app's wallet store, as an import would. */
    fun importFunded(password: String = "password1") =
        runBlocking { component.provideKeyStore().importWallet(FUNDED_KEY, password)!! }
}
