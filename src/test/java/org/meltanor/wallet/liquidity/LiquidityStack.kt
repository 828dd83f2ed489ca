/*
 * Starts a WalletServer from stubs/server/data.json and points the app's own Retrofit APIs and a
 * Web3j client at its URL. On top of those it builds the UpdateInfoGetterImpl and a WalletService
 * proxy for one fixed wallet, which the liquidity view models take. The URL is also put into the
 * meltanor.stubs system property before buildRetrofit is called, and close stops the server and
 * clears the property. The companion's fake turns a lambda into an interface proxy, and await
 * polls a LiveData while draining the main looper.
 */
package org.meltanor.wallet.liquidity

import account.receive.WalletService
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.api.TxRecordApi
import app.api.WalletApi
import app.home.list.buildRetrofit
import app.locale.LocaleProvider
import app.service.MarketDataCache
import app.service.UpdateFetcherImpl
import app.service.UpdateInfoGetterImpl
import f.a.a.repository.AppRepositoryImpl
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.meltanor.stubs.WalletServer
import org.meltanor.wallet.wallet.data.WalletInfo
import org.robolectric.Shadows.shadowOf
import org.web3j.protocol.Web3j
import org.web3j.protocol.http.HttpService
import java.io.File
import java.lang.reflect.Proxy

/**
 * The services the liquidity view models take, as ApplicationComponent wires them, on the wallet
 * server stand-in; the wallet is the stand-in's account 1 (the first key of the local chain).
 */
class LiquidityStack : AutoCloseable {
    /**
     * Declared first, because Kotlin runs initializers and init blocks in textual order and init
     * below reads server.url().
     */
    val server: WalletServer = WalletServer.start(0, File("stubs/server/data.json"), null, null)
    val walletApi: WalletApi
    val recordApi: TxRecordApi
    val web3j: Web3j
    init {
        System.setProperty("meltanor.stubs", server.url())
        val retrofit = buildRetrofit(OkHttpClient())
        walletApi = retrofit.create(WalletApi::class.java)
        recordApi = retrofit.create(TxRecordApi::class.java)
        web3j = Web3j.build(HttpService(server.url() + "/rpc"))
    }
    /**
     * Declared after init because it needs walletApi and web3j. The LocaleProvider proxy uses the
     * default answer, so any call on it throws UnsupportedOperationException naming the method.
     */
    val infoGetter = UpdateInfoGetterImpl(MarketDataCache(), UpdateFetcherImpl(walletApi, web3j),
        AppRepositoryImpl(ApplicationProvider.getApplicationContext()), fake<LocaleProvider>())
    val wallet = WalletInfo(address = ADDRESS, password = "pw", privateKeyStr = KEY, publicKeyStr = "pub")
    /**
     * Only walletFlow gets an answer, a one-element flow of wallet. Every other method returns
     * null.
     */
    val walletService = fake<WalletService> { name, _ -> if (name == "walletFlow") flowOf(wallet) else null }

    override fun close() {
        server.close()
        System.clearProperty("meltanor.stubs")
    }

    companion object {
        const val ADDRESS = "0x90F8bf6A479f320ead074411a4B0e7944Ea8c9C1"
        const val KEY = "0x4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d"

        /**
         * T is reified so that T::class.java is known at the call site. args is null for methods
         * without parameters, hence the empty array. Calls such as toString or hashCode also reach
         * answer.
         */
        inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { n, _ -> throw UnsupportedOperationException(n) }): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
                answer(m.name, args ?: arrayOf())
            } as T

        /** Runs the main looper until the value passes the check (work on IO threads included). */
        fun <T> await(data: LiveData<T>, check: (T?) -> Boolean = { it != null }): T? {
            // Waits up to 20 s. Each round idles the main looper, checks the value, then sleeps 20
            // ms so other threads can post back. The check also sees null.
            val end = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (check(data.value)) return data.value
                Thread.sleep(20)
            }
            // On timeout the last value goes into the failure message.
            throw AssertionError("no value in time: " + data.value)
        }
    }
}
