/*
 * Read-side service contract over the same data kinds as AppStore: live Flows, lookups by an int
 * offset or by a from/to pair, and list loaders that take a reload flag. It has no setters and no
 * cache control, and no flows for tokens or token pairs.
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

public interface AppQueries {

    Flow<Map<Integer, TokenPrice>> tokenPricesFlow();

    Flow<AccountBalances> balancesFlow();

    TokenPair getTokenPair(int offset);

    Flow<List<TokenAmount>> historyFlow();

    List<Token> getTokens(
            boolean reload
    );

    Token getSelectedToken();

    TokenPrice getTokenPrice(int offset);

    Token getNativeToken();

    Token getFeeToken();

    QuotesItem getQuote(int offset);

    Flow<GasTracker> gasTrackerFlow();

    /**
     * Looks a pair up by two int values rather than one offset; getQuoteFor follows the same
     * shape.
     */
    TokenPair getTokenPairFor(int from, int to);

    GasTracker getGasTracker();

    Flow<List<QuotesItem>> quotesFlow();

    Map<Integer, TokenPrice> getTokenPrices();

    Flow<List<PairPrice>> pairPricesFlow();

    QuotesItem getQuoteFor(int from, int to);

    Token getToken(int offset);

    /**
     * Balances and history are the only loaders that take an address; getHistory also needs a
     * token list, such as the one getTokens returns.
     */
    AccountBalances getAccountBalances(
            String address,
            boolean reload
    );

    List<TokenAmount> getHistory(
            String address,
            List<Token> tokens,
            boolean reload
    );

    PairPrice getPairPrice(int offset);

    List<PairPrice> getPairPrices(
            boolean reload
    );

    List<QuotesItem> getQuotes(
            boolean reload
    );

    List<TokenPair> getTokenPairs(
            boolean reload
    );

    /**
     * Unlike AppStore, this getSyncConf takes no language.
     */
    AppSyncConf getSyncConf();
}
