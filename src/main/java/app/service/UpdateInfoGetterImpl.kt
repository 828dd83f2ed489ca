/*
 * Answers the app's data queries by consulting an in-memory store first and falling back to a
 * persistent repository and a network source. Tokens, token pairs and sync configuration go
 * through all three tiers, and whatever is fetched is written back both to memory and to the
 * repository. Prices, quotes, gas tracker, balances and history use only memory and network. Most
 * reactive flows are captured from the store once and handed out unchanged. Every repository
 * access runs inside runBlocking, so those methods block the calling thread until the read or
 * write completes.
 */
package app.service

import app.asset.TokenAmount
import app.home.list.toMapByKey
import app.locale.LocaleProvider
import app.locale.getLocale
import f.a.a.repository.AppRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.app.data.AccountBalances
import org.meltanor.wallet.app.data.AppSyncConf
import org.meltanor.wallet.app.data.GasTracker
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPair
import org.meltanor.wallet.app.data.TokenPrice

/**
 * Gets model data from the network, the local data stores and the in-memory cache.
 */

class UpdateInfoGetterImpl(
    private val updateHolder: AppStore,
    private val updateFetcher: MarketDataSource,
    private val dataStoreFactory: AppRepository,
    private val localeManager: LocaleProvider,
) : AppQueries {

    // flows are taken from the cache once, on construction
    private val tokensFlow = updateHolder.tokensFlow()
    private val tokenPricesFlow = updateHolder.tokenPricesFlow()
    private val tokenPairsFlow = updateHolder.tokenPairsFlow()
    private val pairPricesFlow = updateHolder.pairPricesFlow()
    private val quotesFlow = updateHolder.quotesFlow()
    private val historyFlow = updateHolder.historyFlow()
    private val gasTrackerFlow = updateHolder.gasTrackerFlow()

    /**
     * Returns the instance captured at construction, so every call yields the same flow object.
     */
    override fun tokenPricesFlow(): Flow<Map<Int, TokenPrice>> {
        return tokenPricesFlow
    }

    override fun pairPricesFlow(): Flow<List<PairPrice>> {
        return pairPricesFlow
    }

    override fun quotesFlow(): Flow<List<QuotesItem>> {
        return quotesFlow
    }

    /**
     * Unlike the other flows this one is not held in a field; the store is asked for it on every
     * call.
     */
    override fun balancesFlow(): Flow<AccountBalances?> {
        return updateHolder.balancesFlow()
    }

    override fun historyFlow(): Flow<List<TokenAmount>?> {
        return historyFlow
    }

    override fun gasTrackerFlow(): Flow<GasTracker?> {
        return gasTrackerFlow
    }

    /**
     * Resolves one token by id from memory, then the repository, then the network. The stored list
     * goes into memory only when it contains the id. For example, if storage holds ids 1 and 2 and
     * tokenID is 3, storage is skipped; the network list is fetched, saved to memory and the
     * repository, and then searched for 3.
     */
    override fun getToken(tokenID: Int): Token? {

        // check cache first
        updateHolder.getToken(tokenID)?.let { return it }

        // Read from local storage
        var token: Token? = null
        runBlocking {

            // firstOrNull takes the current stored snapshot and stops collecting; it yields null
            // if the flow ends without emitting.
            val dbTokens = dataStoreFactory.getTokens().data.firstOrNull()
            dbTokens?.let { tokens ->
                token = tokens.find { it.id == tokenID }

                // update to cache
                if (token != null) {
                    updateHolder.setTokens(tokens)
                    // The labelled return leaves only the runBlocking block, so the method goes on
                    // to return the token found in storage.
                    return@runBlocking
                }
            }

            // read from network
            val tokens = updateFetcher.getTokens()

            // update cache and store to db
            tokens?.let {
                updateHolder.setTokens(it)
                // updateData replaces the whole stored list with the network list instead of
                // merging into it.
                dataStoreFactory.getTokens().updateData {
                    tokens
                }
            }

            // When the network returns null, token stays null because the storage search above did
            // not find the id.
            token = tokens?.find { it.id == tokenID }
        }

        return token
    }

    /**
     * If memory has no native token, a network reload is forced through getTokens(true) and the
     * first token flagged isZks is returned.
     */
    override fun getNativeToken(): Token? {
        // get from cache first
        updateHolder.getNativeToken()?.let { return updateHolder.getNativeToken() }
        getTokens(true)?.find {
            it.isZks
        }?.let { token ->
            return token
        }

        return null
    }

    /**
     * Same fallback as getNativeToken, but it matches the first token flagged isEth.
     */
    override fun getFeeToken(): Token? {
        // get from cache first
        updateHolder.getFeeToken()?.let { return updateHolder.getFeeToken() }
        getTokens(true)?.find {
            it.isEth
        }?.let { token ->
            return token
        }

        return null
    }

    /**
     * Same fallback again, matching the first token flagged isUsdt.
     */
    override fun getSelectedToken(): Token? {
        // get from cache first
        updateHolder.getSelectedToken()?.let { return updateHolder.getSelectedToken() }
        getTokens(true)?.find {
            it.isUsdt
        }?.let { token ->
            return token
        }
        return null
    }

    /**
     * Follows the same memory, storage, network order as getToken, applied to the token pair list
     * and matched by pair id.
     */
    override fun getTokenPair(tokenPairId: Int): TokenPair? {

        // check cache first
        updateHolder.getTokenPair(tokenPairId)?.let { return it }

        // Read from local storage
        var tokenPair: TokenPair? = null
        runBlocking {

            // read from storage
            val dbPairs = dataStoreFactory.getTokenPairs().data.firstOrNull()
            dbPairs?.let { pairs ->
                tokenPair = pairs.find { it.id == tokenPairId }

                // update to cache
                if (tokenPair != null) {
                    updateHolder.setTokenPairs(pairs)
                    return@runBlocking
                }
            }

            // read from network
            val pairs = updateFetcher.getPairs()

            // update cache and store to db
            pairs?.let {
                updateHolder.setTokenPairs(it)
                dataStoreFactory.getTokenPairs().updateData {
                    pairs
                }
            }

            tokenPair = pairs?.find { it.id == tokenPairId }
        }

        return tokenPair
    }

    /**
     * Matching ignores order: a pair with id_a 5 and id_b 7 is found for both (5, 7) and (7, 5).
     */
    override fun getTokenPairFor(tokenAId: Int, tokenBId: Int): TokenPair? {
        // check cache first
        updateHolder.getTokenPairFor(tokenAId, tokenBId)?.let { return it }

        // Read from local storage
        var tokenPair: TokenPair? = null
        runBlocking {

            // read from storage
            val dbPairs = dataStoreFactory.getTokenPairs().data.firstOrNull()
            dbPairs?.let { pairs ->
                tokenPair = pairs.find {
                    (it.id_a == tokenAId && it.id_b == tokenBId) ||
                        (it.id_a == tokenBId && it.id_b == tokenAId)
                }

                // update to cache
                if (tokenPair != null) {
                    updateHolder.setTokenPairs(pairs)
                    return@runBlocking
                }
            }

            // read from network
            val pairs = updateFetcher.getPairs()

            // update cache and store to db
            pairs?.let {
                updateHolder.setTokenPairs(it)
                dataStoreFactory.getTokenPairs().updateData {
                    pairs
                }
            }

            tokenPair = pairs?.find {
                (it.id_a == tokenAId && it.id_b == tokenBId) ||
                    (it.id_a == tokenBId && it.id_b == tokenAId)
            }
        }

        return tokenPair
    }

    /**
     * With isNetworkReload set, the network result wins and is saved to memory and storage.
     * Otherwise the memory list is used only if it is non-empty, and storage or the network fills
     * the gap.
     */
    override fun getTokens(isNetworkReload: Boolean): List<Token>? {

        // force refresh to get new network data
        if (isNetworkReload) {
            val tokens = updateFetcher.getTokens()
            tokens?.let {
                updateHolder.setTokens(tokens)
                runBlocking {
                    dataStoreFactory.getTokens().updateData {
                        tokens
                    }
                }
            }

            // If the network gives null, the stored snapshot is returned and memory is left
            // unchanged.
            return tokens ?: run {
                var dbTokens: List<Token>? = null
                runBlocking {
                    dbTokens = dataStoreFactory.getTokens().data.firstOrNull()
                }
                dbTokens
            }
        }

        // get from cache first
        var tokens: List<Token>? = updateHolder.getTokens()
        // An empty cached list counts as missing, so it also triggers the storage read.
        if (tokens.isNullOrEmpty()) {

            // read from storage, else from network
            runBlocking {
                tokens = dataStoreFactory.getTokens().data.firstOrNull()
            }
            // An empty stored list is non-null, so the network is not tried and that empty list is
            // written back.
            if (tokens == null) {
                tokens = updateFetcher.getTokens()
            }

            // tokens is a var captured by the runBlocking lambdas, so Kotlin cannot smart-cast it.
            // Copying it into a val gives the let and updateData blocks a stable non-null
            // reference.
            val currentTokens = tokens
            currentTokens?.let {
                updateHolder.setTokens(it)
                runBlocking {
                    dataStoreFactory.getTokens().updateData {
                        currentTokens
                    }
                }
            }

            // Reached only when both storage and the network produced null; storage is read once
            // more.
            if (tokens == null) {
                runBlocking {
                    tokens = dataStoreFactory.getTokens().data.firstOrNull()
                }
            }
        }

        return tokens
    }

    /**
     * Mirrors getTokens for token pairs, including the network-first reload path and treating an
     * empty cached list as missing.
     */
    override fun getTokenPairs(isNetworkReload: Boolean): List<TokenPair>? {

        // force refresh to get new network data
        if (isNetworkReload) {
            val tokenPairs = updateFetcher.getPairs()
            tokenPairs?.let {
                updateHolder.setTokenPairs(tokenPairs)
                runBlocking {
                    dataStoreFactory.getTokenPairs().updateData {
                        tokenPairs
                    }
                }
            }

            return tokenPairs ?: run {
                var dbPairs: List<TokenPair>? = null
                runBlocking {
                    dbPairs = dataStoreFactory.getTokenPairs().data.firstOrNull()
                }
                dbPairs
            }
        }

        // get from cache first
        var tokenPairs: List<TokenPair>? = updateHolder.getTokenPairs()
        if (tokenPairs.isNullOrEmpty()) {

            // read from storage, else from network
            runBlocking {
                tokenPairs = dataStoreFactory.getTokenPairs().data.firstOrNull()
            }
            if (tokenPairs == null) {
                tokenPairs = updateFetcher.getPairs()
            }

            val currentTokenPairs = tokenPairs
            currentTokenPairs?.let {
                updateHolder.setTokenPairs(it)
                runBlocking {
                    dataStoreFactory.getTokenPairs().updateData {
                        currentTokenPairs
                    }
                }
            }

            if (tokenPairs == null) {
                runBlocking {
                    tokenPairs = dataStoreFactory.getTokenPairs().data.firstOrNull()
                }
            }
        }

        return tokenPairs
    }

    /**
     * A cache hit returns immediately. Otherwise all prices are fetched, replace the cached
     * prices, and the fetched list is searched by id. Prices are never kept in the repository.
     */
    override fun getTokenPrice(tokenID: Int): TokenPrice? {
        // try cache first
        updateHolder.getTokenPrice(tokenID)?.let { return updateHolder.getTokenPrice(tokenID) }
        val tokenPrices = updateFetcher.getTokenPrices()
        tokenPrices?.let {
            updateHolder.setTokenPrices(it)
        }
        return tokenPrices?.find { it.id == tokenID }
    }

    override fun getTokenPrices(): Map<Int, TokenPrice>? {
        // Only a null cache triggers the network, so an empty cached map is returned as it is. The
        // fetched list is keyed by token id through toMapByKey.
        return updateHolder.getTokenPrices() ?: run {
            val tokenPrices = updateFetcher.getTokenPrices()
            tokenPrices?.let {
                updateHolder.setTokenPrices(it)
            }
            tokenPrices?.toMapByKey { it.id }
        }
    }

    override fun getPairPrices(isNetworkReload: Boolean): List<PairPrice>? {
        // The network is used when a reload is requested or nothing is cached. A null network
        // result leaves the cache untouched and is returned as null.
        return if (isNetworkReload || updateHolder.getPairPrices() == null) {
            updateFetcher.getPairPrices()?.also {
                updateHolder.setPairPrices(it)
            }
        } else {
            updateHolder.getPairPrices()
        }
    }

    /**
     * A cache miss forces a full network reload of all pair prices, and the fresh list is then
     * searched by pair id.
     */
    override fun getPairPrice(tokenPairId: Int): PairPrice? {
        updateHolder.getPairPrice(tokenPairId)?.let { return updateHolder.getPairPrice(tokenPairId) }
        return getPairPrices(true)?.find { it.id == tokenPairId }
    }

    /**
     * Same reload rule as getPairPrices, applied to quotes.
     */
    override fun getQuotes(isNetworkReload: Boolean): List<QuotesItem>? {
        return if (isNetworkReload || updateHolder.getQuotes() == null) {
            updateFetcher.getQuotes()?.also {
                updateHolder.setQuotes(it)
            }
        } else {
            updateHolder.getQuotes()
        }
    }

    /**
     * After the reload the value is read back from the store, so the result comes from the store's
     * own lookup by tokenID.
     */
    override fun getQuote(tokenID: Int): QuotesItem? {
        // reload quotes into the cache when missing
        if (updateHolder.getQuote(tokenID) == null) {
            getQuotes(true)
        }
        return updateHolder.getQuote(tokenID)
    }

    /**
     * Same reload-then-reread flow as getQuote; how the two ids are matched is up to the store's
     * getQuoteFor.
     */
    override fun getQuoteFor(tokenID: Int, tokenBID: Int): QuotesItem? {
        // reload quotes into the cache when missing
        if (updateHolder.getQuoteFor(tokenID, tokenBID) == null) {
            getQuotes(true)
        }
        return updateHolder.getQuoteFor(tokenID, tokenBID)
    }

    /**
     * There is no reload flag, so once a gas tracker is cached every later call returns that
     * cached value.
     */
    override fun getGasTracker(): GasTracker? {
        return if (updateHolder.getGasTracker() == null) {
            val gasTracker = updateFetcher.getGasTracker()
            gasTracker?.let {
                updateHolder.setGasTracker(it)
            }
            gasTracker
        } else {
            updateHolder.getGasTracker()
        }
    }

    override fun getAccountBalances(address: String, isNetworkReload: Boolean): AccountBalances? {
        // takeIf discards the cached balances when a reload is requested, and the elvis operator
        // then falls through to the network. The address is used only for the network request.
        return updateHolder.getAccountBalances()?.takeIf { isNetworkReload.not() }
            ?: updateFetcher.getBalances(address)?.also {
                updateHolder.setAccountBalances(it)
            }
    }

    override fun getHistory(
        walletAddress: String,
        tokens: List<Token>,
        isNetworkReload: Boolean
    ): List<TokenAmount>? {
        // Cached history is reused only when its token ids equal the requested ids in the same
        // order. For example, cached [1, 2] against requested [2, 1] refetches, and a null cache
        // never equals the list, so it fetches too.
        return if (!isNetworkReload && updateHolder.getHistory()?.map { it.token.id } == tokens.map { it.id }) {
            updateHolder.getHistory()
        } else {
            // The fetched result replaces the cached history.
            updateFetcher.getTokenAmounts(
                walletAddress,
                tokens
            ).also { updateHolder.setHistory(it) }
        }
    }

    /**
     * The configuration is keyed by the language code of the current locale, and each language is
     * looked up in memory, then in the stored map, then from the network.
     */
    override fun getSyncConf(): AppSyncConf? {

        // try memory cache first
        val currentLang = localeManager.getLocale().language

        val inMem = updateHolder.getSyncConf(currentLang)
        if (inMem != null) return inMem

        // read from local storage
        var dbValues: AppSyncConf? = null
        runBlocking {
            val appSyncConfs = dataStoreFactory.getAppSyncConfs().data.firstOrNull()
            dbValues = appSyncConfs?.get(currentLang)
        }

        dbValues?.let {
            updateHolder.saveSyncConf(currentLang, it)
            return it
        }

        // read from network
        val appSyncConf = updateFetcher.getSyncConf()
        appSyncConf?.let {
            updateHolder.saveSyncConf(currentLang, it)
            // store to local storage
            runBlocking {
                dataStoreFactory.getAppSyncConfs().updateData { map ->
                    val modifiedMap = map.toMutableMap()
                    modifiedMap[currentLang] = it
                    modifiedMap
                }
            }
        }

        return appSyncConf
    }
}
