/*
 * Builds wallet asset views from repository queries: an L1 summary from per-token history amounts
 * and token prices, and an L2 view from account balances, token prices and pair prices, plus a
 * combined total. The flow properties recompute these whenever a source flow emits. The blocking
 * getters pull the same data once and return null when the wallet is missing or invalid, or when
 * any input is null. The added-token list lives in the asset state store: addToken writes it, and
 * the L1 history query and composeAssetL2 read it.
 */
package app.asset

import app.home.list.roundDouble
import app.home.list.toMapByKey
import f.a.a.repository.AppRepository
import app.service.AppQueries
import app.state.Tuple2
import account.receive.WalletService
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import org.meltanor.wallet.app.data.AccountBalances
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPrice

class AssetManagerImpl(
    val dataStoreFactory: AppRepository,
    val walletManager: WalletService,
    val updateInfoGetter: AppQueries,
) : AssetRepository {

    /**
     * Emits only after both history and token prices have emitted once, then again on every later
     * emission of either source.
     */
    private val assetL1Flow = combine(
        updateInfoGetter.historyFlow(),
        updateInfoGetter.tokenPricesFlow(),
    ) { tokenAmounts, tokenPrices ->
        composeAssetL1(tokenAmounts, tokenPrices)
    }

    /**
     * Balances and token prices are first paired into a Tuple2 and then joined with pair prices,
     * so a change in any of the three rebuilds the whole L2 view.
     */
    private val assetL2Flow = combine(
        combine(
            updateInfoGetter.balancesFlow(),
            updateInfoGetter.tokenPricesFlow(),
        ) { accountBalances, id2Price ->
            Tuple2(accountBalances, id2Price)
        },
        updateInfoGetter.pairPricesFlow()
    ) { t, pairPrices ->
        composeAssetL2(t.first, t.second, pairPrices)
    }

    /**
     * The total is simply the L1 value plus the L2 value, and it waits until both inner flows have
     * produced a result.
     */
    private val assetTotalFlow = combine(assetL1Flow, assetL2Flow) { l1, l2 ->
        AssetAll(l1, l2, l1.value.add(l2.value))
    }

    override fun getTokenListFlow(): Flow<List<Token>> {
        return dataStoreFactory.getAssetState().data.map { it.addedTokens }
    }

    override fun getAssetL2Flow(): Flow<AssetL2Info> {
        return assetL2Flow
    }

    override fun getAssetL1SummaryFlow(): Flow<AssetAll> {
        return assetTotalFlow
    }

    override fun getAssetL1Flow(): Flow<AssetSummary> {
        return assetL1Flow
    }

    /**
     * L1 is always read with forceUpdate false, so only the L2 query honours the caller's flag; a
     * null from either side makes the whole summary null.
     */
    override fun getAssetL1Summary(forceUpdate: Boolean): AssetAll? {
        val amounts = getAssetL1(forceUpdate = false)
        val l2 = getAssetL2(forceUpdate)
        if (amounts == null || l2 == null) return null
        val value = amounts.value.add(l2.value)
        return AssetAll(amounts, l2, value)
    }

    /**
     * Returns null if the token id is unknown or the wallet is missing or invalid; otherwise it
     * falls back to "0" strings when the token has no L1 entry.
     */
    override suspend fun loadTokenDetail(tokenId: Int): TokenAsset? {
        val token = updateInfoGetter.getToken(tokenId) ?: return null
        val walletInfo = this.walletManager.walletFlow().first()
        if (walletInfo == null || !walletInfo.isValid()) {
            return null
        }

        val asset = findL1Asset(tokenId, false)
        val amountDecimal = asset?.amountDecimal?.toPlainString() ?: "0"
        val value = asset?.value?.toDouble()?.roundDouble(2)?.toString() ?: "0"
        return TokenAsset(token, amountDecimal, value)
    }

    override suspend fun updateToken(tokenId: Int, forceUpdate: Boolean): TokenAsset? {
        val assetL2 = getAssetL2(forceUpdate)
        // Only token items are searched, so LP items with the same id are ignored.
        val l2Asset = assetL2?.assetItems?.filterIsInstance<TokenAssetItem>()?.firstOrNull { it.token.id == tokenId }
        return when {
            l2Asset != null -> {
                TokenAsset(l2Asset.token, l2Asset.amountDecimal.toPlainString(), l2Asset.value.toDouble().roundDouble(2).toString())
            }
            else -> {
                // Reached both when L2 has no entry for the token and when the whole L2 query
                // returned null; the token then gets a zero amount and a zero value.
                val token = updateInfoGetter.getToken(tokenId) ?: return null
                TokenAsset(token, "0", "0")
            }
        }

    }

    override suspend fun addToken(tokenId: Int): Boolean {
        val token = updateInfoGetter.getToken(tokenId)
        if (token == null) {
            Timber.e("add token failed, token not found. id: ${tokenId}")
            return false
        }

        // Duplicates are detected with contains, which compares whole Token objects rather than
        // ids. The method returns true even when the token was already in the list.
        dataStoreFactory.getAssetState().updateData { state ->
            val mutableTokenList = state.addedTokens.toMutableList()
            if (!mutableTokenList.contains(token)) {
                mutableTokenList.add(token)
            }

            state.copy(addedTokens = mutableTokenList)
        }
        return true
    }

    override suspend fun isTokenAdded(tokenId: Int): Boolean = getTokenListFlow().first().any { it.id == tokenId }

    /**
     * Changes no state: it only returns the LP item whose pair id equals tokenId, or null.
     */
    override suspend fun setTokenEnabled(tokenId: Int, forceUpdate: Boolean): LpAssetItem? {
        val assetL2 = getAssetL2(forceUpdate)
        return assetL2?.assetItems?.filterIsInstance<LpAssetItem>()?.firstOrNull { it.pair.id == tokenId }
    }

    private fun composeAssetL1(
        amountList: List<TokenAmount>,
        id2Price: Map<Int, TokenPrice>
    ): AssetSummary {
        val assetItems = ArrayList<TokenAssetItem>()
        var total = BigDecimal.ZERO
        // A missing or unparsable price counts as zero, so the item is kept with value 0. For
        // example, a decimal amount of 2.5 at price "4" adds 10.0 to the total.
        amountList.forEach {
            val amountDecimal = it.token.intoDecimal(it.amount)
            val price = id2Price[it.token.id]?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val value = it.token.intoDecimal(it.amount).multiply(price)
            total = total.add(value)
            assetItems.add(TokenAssetItem(it.token, it.amount, amountDecimal, value))
        }
        return AssetSummary(assetItems, total)
    }

    private fun composeAssetL2(
        balances: AccountBalances,
        id2Price: Map<Int, TokenPrice>,
        pairs: List<PairPrice>
    ): AssetL2Info {
        val tokens = balances.balances.tokens
        val pairs1 = balances.balances.pairs
        // Balance entries whose token id cannot be resolved are dropped, and an unparsable amount
        // becomes zero. The raw integer amount is derived back from the decimal through
        // intoAmount. The items are then sorted by value, highest first.
        val assetItems = tokens.mapNotNull { amount ->
            val token = updateInfoGetter.getToken(amount.id)
            val amountDecimal = amount.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val amountInt = token?.intoAmount(amountDecimal) ?: BigInteger.ZERO
            val price = id2Price[amount.id]?.price?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val value = amountDecimal.multiply(price)

            if (token != null) {
                TokenAssetItem(token, amountInt, amountDecimal, value)
            } else {
                null
            }
        }.sortedWith(ValueComparator(0))

        // Blocks the current thread, even inside the flow transform, to read the stored
        // added-token list.
        val addedTokens = runBlocking { getTokenListFlow().first() }
        // Added tokens that already have a balance entry are skipped, so each token appears once;
        // the rest are listed with zero amount and value.
        val addedAssetItems = addedTokens?.mapNotNull {
            val find = assetItems.find { a ->
                a.token.id == it.id
            }
            if (find == null) {
                TokenAssetItem(it, BigInteger.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
            } else {
                null
            }
        } ?: emptyList()


        val id2pair = pairs.toMapByKey { it.id }
        // An LP entry is kept only when the pair, both of its tokens and its price are all known.
        // Items whose value is not strictly above 1 are then filtered out, so a value of 1.0 is
        // dropped and 1.01 is kept.
        val pairItems = pairs1.mapNotNull { amount ->
            val pair = updateInfoGetter.getTokenPair(amount.id)
            val pairPrice = id2pair[amount.id]
            val tokenA = pair?.let { updateInfoGetter.getToken(it.id_a) }
            val tokenB = pair?.let { updateInfoGetter.getToken(it.id_b) }

            // 如果没有获取到wrap pair, pair, price 信息则不显示该条目
            if (pair != null && tokenA != null && tokenB != null && pairPrice != null) {
                val amountDecimal = amount.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val amountInt = pair.intoAmount(amountDecimal)
                val price = pairPrice.price.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val value = amountDecimal.multiply(price)

                LpAssetItem(
                    pair,
                    pairPrice,
                    tokenA,
                    tokenB,
                    amountInt,
                    amountDecimal,
                    value
                )
            } else {
                null
            }
        }.filter { it.value > BigDecimal.ONE }
            .sortedWith(ValueComparator(1))

        // Taken from the balance response itself rather than summed from the items built above.
        val total = balances.asset.total.toBigDecimalOrNull() ?: BigDecimal.ZERO


        // Final order: balance tokens by descending value, then zero-balance added tokens, then LP
        // items by descending value.
        return AssetL2Info(mutableListOf<AssetItem>().apply {
            addAll(assetItems)
            addAll(addedAssetItems)
            addAll(pairItems)
        }, total)
    }

    private fun findL1Asset(tokenId: Int, forceUpdate: Boolean): TokenAssetItem? {
        return getAssetL1(forceUpdate)?.assetItems?.firstOrNull { it.token.id == tokenId }
    }

    /**
     * Balances use the caller's forceUpdate flag, while pair prices are always fetched without
     * forcing. Any null among the three inputs yields null.
     */
    override fun getAssetL2(forceUpdate: Boolean): AssetL2Info? {
        val walletInfo = runBlocking { walletManager.walletFlow().first() }
        if (walletInfo == null || !walletInfo.isValid()) {
            return null
        }

        val balances = updateInfoGetter.getAccountBalances(walletInfo.address, forceUpdate)
        val id2Price = updateInfoGetter.getTokenPrices()
        val pairs = fetchPairsDefault(updateInfoGetter)
        if (balances == null || id2Price == null || pairs == null) return null

        return composeAssetL2(balances, id2Price, pairs)
    }

    /**
     * History is queried for the stored added-token list, and a null list is replaced with an
     * empty one.
     */
    override fun getAssetL1(forceUpdate: Boolean): AssetSummary? {
        val walletInfo = runBlocking { walletManager.walletFlow().first() }
        if (walletInfo == null || !walletInfo.isValid()) {
            return null
        }
        val tokenList = runBlocking { getTokenListFlow().first() }
        val amountList = updateInfoGetter.getHistory(walletInfo.address, tokenList ?: emptyList(), forceUpdate)
        val id2Price = updateInfoGetter.getTokenPrices()
        if (amountList == null || id2Price == null) return null
        return composeAssetL1(amountList, id2Price)

    }

    // Orders asset items by value, highest first; kind 0 compares token items, kind 1 LP items.
    class ValueComparator<T>(val kind: Int) : Comparator<T> {
        /**
         * The arguments are swapped to give a descending order: values 5 and 3 give
         * compareValues(3, 5) < 0, so 5 sorts first. A kind other than 0 or 1 throws
         * NullPointerException, and an item of the wrong type fails its cast.
         */
        override fun compare(o1: T, o2: T): Int {
            return when (kind) {
                0 -> compareValues((o2 as TokenAssetItem).value, (o1 as TokenAssetItem).value)
                1 -> compareValues((o2 as LpAssetItem).value, (o1 as LpAssetItem).value)
                else -> throw NullPointerException()
            }
        }
    }

}

/**
 * Delegates to the imported two-argument roundDouble.
 */
private fun Double.roundDouble(decimal: Int) = roundDouble(this, decimal)

/**
 * Always passes false, so pair prices are never force-refreshed from here.
 */
private fun fetchPairsDefault(updateInfoGetter: AppQueries) = updateInfoGetter.getPairPrices(false)
