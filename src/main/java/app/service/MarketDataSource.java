/*
 * Declares the operations that supply market data, account balances and per-account token amounts,
 * each returning its result directly. getTokenAmounts is only a default that forwards to
 * getHistory with the same arguments.
 */
package app.service;

import app.asset.TokenAmount;

import java.util.List;

import org.meltanor.wallet.app.data.AccountBalances;
import org.meltanor.wallet.app.data.AppSyncConf;
import org.meltanor.wallet.app.data.GasTracker;
import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;

public interface MarketDataSource {
  /**
   * Takes the account as a plain string; the other account-scoped call, getHistory, also receives
   * the token list to report on.
   */
  AccountBalances getBalances(String account);

  GasTracker getGasTracker();

  List<TokenAmount> getHistory(String account, List<Token> tokens);

  /**
   * getHistory, under the name UpdateFetcherImpl and UpdateInfoGetterImpl give it.
   */
  default List<TokenAmount> getTokenAmounts(String account, List<Token> tokens) {
    return getHistory(account, tokens);
  }

  List<PairPrice> getPairPrices();

  List<TokenPair> getPairs();

  List<QuotesItem> getQuotes();

  AppSyncConf getSyncConf();

  List<TokenPrice> getTokenPrices();

  List<Token> getTokens();
}
