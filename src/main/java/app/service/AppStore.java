/*
 * Storage contract over the same data kinds as AppQueries, adding setters, per-language sync
 * configuration and three argument-less operations: clearCache, refresh and resetSession. Unlike
 * AppQueries, its list getters take no reload flag, and it exposes tokensFlow and tokenPairsFlow.
 */
package app.service;

import app.asset.TokenAmount;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;

import org.meltanor.wallet.app.data.AccountBalances;
import org.meltanor.wallet.app.data.AppSyncConf;
import org.meltanor.wallet.app.data.GasTracker;
import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;

/**
 * Cache contract: most data kinds have a getter, a setter and a flow of the same element
 * type.
 */
public interface AppStore {

    void setTokenPairs(List<TokenPair> pairs);

    List<QuotesItem> getQuotes();

    List<PairPrice> getPairPrices();

    /**
     * Balances are a single object, not a list, and are read back through getAccountBalances and
     * balancesFlow.
     */
    void setAccountBalances(AccountBalances data);

    List<TokenPair> getTokenPairs();

    void clearCache();

    AccountBalances getAccountBalances();

    List<TokenAmount> getHistory();

    PairPrice getPairPrice(int offset);

    void refresh();

    Flow<List<TokenPair>> tokenPairsFlow();

    void setPairPrices(List<PairPrice> prices);

    void setHistory(List<TokenAmount> data);

    Flow<Map<Integer, TokenPrice>> tokenPricesFlow();

    Flow<AccountBalances> balancesFlow();

    TokenPair getTokenPair(int offset);

    Flow<List<TokenAmount>> historyFlow();

    void resetSession();

    /**
     * Selected, native and fee tokens have getters only; no setter here writes them directly.
     */
    Token getSelectedToken();

    TokenPrice getTokenPrice(int offset);

    Token getNativeToken();

    Token getFeeToken();

    QuotesItem getQuote(int offset);

    Flow<GasTracker> gasTrackerFlow();

    TokenPair getTokenPairFor(int from, int to);

    GasTracker getGasTracker();

    Flow<List<QuotesItem>> quotesFlow();

    Map<Integer, TokenPrice> getTokenPrices();

    Flow<List<PairPrice>> pairPricesFlow();

    QuotesItem getQuoteFor(int from, int to);

    Token getToken(int offset);

    List<Token> getTokens();

    /**
     * The gas tracker is likewise one object with a setter, a getter and gasTrackerFlow.
     */
    void setGasTracker(GasTracker data);

    /**
     * Takes a list, but getTokenPrices and tokenPricesFlow return a Map keyed by Integer, so an
     * implementation has to build that map from the list.
     */
    void setTokenPrices(List<TokenPrice> prices);

    /**
     * Sync configuration is stored per language, and getSyncConf must be called with the same
     * language string to read it back.
     */
    void saveSyncConf(String language, AppSyncConf syncConf);

    void setQuotes(List<QuotesItem> data);

    AppSyncConf getSyncConf(String language);

    Flow<List<Token>> tokensFlow();

    void setTokens(List<Token> tokens);
}
