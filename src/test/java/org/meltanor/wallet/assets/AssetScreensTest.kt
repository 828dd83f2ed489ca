/*
 * Exercises the assets tab, the per-layer asset list and the add-token screen on a stub world with
 * the funded wallet imported. A separate AccountOnLayerFragmentModel is built for each layer by
 * setting selectedTab before its load method runs, and its LiveData are observed so values
 * publish. A token is added through AddTokenViewModel and the asset manager, and the layer-1 list
 * is then checked for it. A closed server drives the error path.
 */
package org.meltanor.wallet.assets

import app.asset.AddTokenAddCoroutine
import app.asset.AssetListItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.meltanor.wallet.main.MainAssetViewModel
import org.meltanor.wallet.main.StubWorld
import org.meltanor.wallet.main.idleUntil
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetScreensTest {
    private val world = StubWorld()

    @After
    fun stop() = world.close()

    /**
     * selectedTab is set before any load and picks which layer the model serves; these tests use 1
     * and 2.
     */
    private fun layer(tab: Int) = AccountOnLayerFragmentModel(world.context, world.assets).apply {
        selectedTab = tab
        assetItems.observeForever { }
        totalValue.observeForever { }
        error.observeForever { }
    }

    /**
     * Flattens each row to its name, amount and currency text; a null list becomes empty.
     */
    private fun rows(items: List<AssetListItem>?) = items.orEmpty().map { "${it.name} ${it.amount} ${it.legalCurrencyAmount}" }

    @Test
    fun assetsTabShowsTheTotalAndTheLayer2TokensAndLpShares() {
        world.importFunded()
        val tab = MainAssetViewModel(world.context, world.assets)
        tab.balance.observeForever { }
        idleUntil { tab.balance.value != null && tab.loading.value == false }
        // 10 ETH at 2000 + 5000 USDT + 1000 ZKS at 0.5 + 1% of the ETH/USDT pool (worth 400000)
        assertEquals("$29,500", tab.balance.value)

        val l2 = layer(2)
        runBlocking { l2.loadL2Assets(false) }
        idleUntil { l2.assetItems.value != null }
        // Row values follow the sum above: 10 x 2000 = 20000, 1000 x 0.5 = 500, and 1% of 400000 =
        // 4000. Together with 5000 USDT they give 29500.
        assertEquals(listOf("ETH 10.000000 ≈ $20000.0", "USDT 5000.000000 ≈ $5000.0", "ZKS 1000.000000 ≈ $500.0", "ETH/USDT 10.000000 ≈ $4000.0"), rows(l2.assetItems.value))
        assertEquals("$29500.0", l2.totalValue.value)
        assertEquals(false, l2.error.value)
    }

    @Test
    fun anAddedTokenIsMarkedAndShowsInTheLayer1List() {
        world.importFunded()
        // Loads the token list into the query layer first, so the add-token screen has three
        // tokens to filter.
        world.queries.getTokens(true)
        val add = AddTokenViewModel(world.assets, world.queries, world.cache)
        add.filteredTokens.observeForever { }
        idleUntil { add.filteredTokens.value?.size == 3 }
        assertFalse(add.filteredTokens.value!!.any { it.added })

        // The search text narrows the list to a single token before it is added.
        add.mutableSearchQuery.value = "eth"
        idleUntil { add.filteredTokens.value?.size == 1 }
        runBlocking { AddTokenAddCoroutine(add, 0).invoke(GlobalScope) }
        idleUntil { add.filteredTokens.value?.single()?.added == true }

        // adding it again or adding an unknown token changes nothing
        runBlocking {
            world.assets.addToken(0)
            assertFalse(world.assets.addToken(99))
        }

        val l1 = layer(1)
        runBlocking { l1.loadL1Assets() }
        idleUntil { l1.assetItems.value != null || l1.error.value == true }
        assertEquals(false, l1.error.value)
        // no chain runs behind the stand-in, so the layer-1 balance reads as zero
        assertEquals(listOf("ETH 0.000000 ≈ $0.0"), rows(l1.assetItems.value))
    }

    @Test
    fun aFailedLayer2LoadShowsTheError() {
        world.importFunded()
        // Closing the server before the load makes the layer-2 fetch fail, so error turns true
        // while the asset list stays null.
        world.server.close()
        val l2 = layer(2)
        runBlocking { l2.loadL2Assets(true) }
        idleUntil { l2.error.value != null }
        assertEquals(true, l2.error.value)
        assertEquals(null, l2.assetItems.value)
    }
}
