/*
 * Plain JUnit tests of UpdateInfoGetterImpl over a MarketDataCache, with its data source faked by
 * a dynamic proxy that logs each called method name. By moving the cache's time fields back, the
 * test shows that each kind of data is reused inside its window and fetched again once it is
 * older. The windows are 10 s for balances, 20 s for gas and 5 s for token prices, and a forced
 * balance read fetches anyway.
 */
package app.service

import app.locale.LocaleProvider
import f.a.a.repository.AppRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.meltanor.wallet.app.data.AccountBalances
import org.meltanor.wallet.app.data.GasTracker
import org.meltanor.wallet.app.data.TokenPrice

class UpdateInfoGetterImplTest {
    private val fetched = mutableListOf<String>()
    private val cache = MarketDataCache()
    private val getter = UpdateInfoGetterImpl(cache, fake<MarketDataSource> { name ->
        fetched += name
        when (name) {
            "getBalances" -> AccountBalances()
            "getGasTracker" -> GasTracker("30")
            "getTokenPrices" -> listOf(TokenPrice(7, "2"))
            else -> null
        }
    }, fake<AppRepository>(), fake<LocaleProvider>())

    /**
     * Every interface call returns the answer for its method name; by default any call throws, so
     * an unexpected use fails the test.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any? = { throw UnsupportedOperationException(it) }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun eachKindIsServedFromTheCacheInsideItsWindowAndFetchedAgainAfterIt() {
        val now = System.currentTimeMillis()
        getter.getAccountBalances("0x1", false)
        getter.getAccountBalances("0x1", false)
        // 9 s old is still inside the 10 s window, so no fetch happens.
        cache.balancesTime = now - 9_000
        getter.getAccountBalances("0x1", false)
        assertEquals(listOf("getBalances"), fetched)
        // 1 ms past the window, the next read fetches; the forced read after it fetches too, for 3
        // in all.
        cache.balancesTime = now - 10_001
        getter.getAccountBalances("0x1", false)
        getter.getAccountBalances("0x1", true)
        assertEquals(3, fetched.count { it == "getBalances" })

        assertEquals("30", getter.getGasTracker()!!.fast_gas_price)
        cache.gasTime = now - 19_000
        getter.getGasTracker()
        cache.gasTime = now - 20_001
        getter.getGasTracker()
        assertEquals(2, fetched.count { it == "getGasTracker" })

        assertEquals("2", getter.getTokenPrice(7)!!.price)
        cache.tokenPricesTime = now - 4_000
        getter.getTokenPrice(7)
        cache.tokenPricesTime = now - 5_001
        getter.getTokenPrice(7)
        assertEquals(2, fetched.count { it == "getTokenPrices" })
    }

    @Test
    fun aStaleReadClearsTheCachedValue() {
        cache.setAccountBalances(AccountBalances())
        cache.balancesTime = System.currentTimeMillis() - 10_001
        // A stale value is dropped on read, so resetting the time afterwards finds nothing cached.
        assertNull(cache.getAccountBalances())
        cache.balancesTime = System.currentTimeMillis()
        assertNull(cache.getAccountBalances())
    }
}
