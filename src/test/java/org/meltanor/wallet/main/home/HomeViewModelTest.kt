/*
 * Builds HomeViewModel on StubWorld's server, then on a client aimed where nothing answers, and
 * records every state its LiveData emits.
 */
package org.meltanor.wallet.main.home

import app.api.WalletApi
import app.home.list.buildRetrofit
import app.state.LiquidityLoadState
import okhttp3.OkHttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.main.StubWorld
import org.meltanor.wallet.main.idleUntil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val world = StubWorld()

    @After
    fun stop() = world.close()

    @Test
    fun loadsTheOverviewFromTheServerAndReportsAFailure() {
        val vm = HomeViewModel(world.api, world.context)
        val states = mutableListOf<LiquidityLoadState<HomeData>>()
        vm.state.observeForever { states += it }
        vm.load(false)
        // Waits for at least one state and a last state other than loading; the cast below fails
        // if that last state is an error.
        idleUntil { states.lastOrNull() !is LiquidityLoadState.LoadingState && states.isNotEmpty() }
        val data = (states.last() as LiquidityLoadState.SuccessState).data
        assertEquals("https://wallet-news.example/banner-1", data.banner!!.single().url)
        assertEquals(listOf("ETH", "USDT", "ZKS"), data.token_overview.map { it.symbol })
        assertEquals("1000", data.mobile_network_overviews.latest_block_height)

        // a pull to refresh ends in an error when no server answers
        System.setProperty("meltanor.stubs", "http://127.0.0.1:9")
        // Built after the property changes, this client uses the new address instead of
        // StubWorld's server; world.close clears the property after the test.
        val offline = HomeViewModel(buildRetrofit(OkHttpClient()).create(WalletApi::class.java), world.context)
        states.clear()
        offline.state.observeForever { states += it }
        offline.load(true)
        idleUntil { states.isNotEmpty() }
        // single means this refresh emits only the error, with no loading state before it.
        assertTrue(states.single() is LiquidityLoadState.ErrorState)
    }

    @Test
    fun searchNamesWhatTheTextIs() = runBlocking {
        val vm = HomeViewModel(world.api, world.context)
        assertEquals("token", vm.searchForType("ZKS"))
        // Text the server does not recognise gives an empty string.
        assertEquals("", vm.searchForType("nothing-like-this"))
    }
}
