package org.meltanor.wallet.main

import account.receive.WalletManagerImpl
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.WalletApi
import app.asset.AssetManagerImpl
import app.home.list.buildRetrofit
import app.locale.LocaleManagerImpl
import app.service.MarketDataCache
import app.service.UpdateFetcherImpl
import app.service.UpdateInfoGetterImpl
import f.a.a.repository.AppRepositoryImpl
import java.io.Closeable
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.meltanor.stubs.WalletServer
import org.robolectric.Shadows.shadowOf
import org.web3j.protocol.Web3j
import org.web3j.protocol.http.HttpService

/** The wallet server stand-in and the app's store, query and asset classes built on it as ApplicationComponent builds them. */
class StubWorld : Closeable {
    val context: Context = ApplicationProvider.getApplicationContext()
    val server: WalletServer = WalletServer.start(0, File("stubs/server/data.json"), null, null)
    val api: WalletApi
    val store = AppRepositoryImpl(context)
    val cache = MarketDataCache()
    val queries: UpdateInfoGetterImpl
    val wallets = WalletManagerImpl(context)
    val assets: AssetManagerImpl

    init {
        System.setProperty("meltanor.stubs", server.url())
        api = buildRetrofit(OkHttpClient()).create(WalletApi::class.java)
        queries = UpdateInfoGetterImpl(cache, UpdateFetcherImpl(api, Web3j.build(HttpService(server.url() + "/rpc"))), store, LocaleManagerImpl(store))
        assets = AssetManagerImpl(store, wallets, queries)
    }

    /** Imports the seeded account that holds ETH, USDT, ZKS and an ETH/USDT LP share. */
    fun importFunded() = runBlocking { wallets.importWallet("4f3edf983ac636a65a842ce7c78d9aa706d3b113bce9c46f30d7d21715b23b1d", "password1")!! }

    override fun close() {
        System.clearProperty("meltanor.stubs")
        server.close()
    }
}

/** Runs the main looper until [done] holds (work posted from the IO dispatcher lands there). */
fun idleUntil(done: () -> Boolean) {
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
