/*
 * Keeps in memory the latest balances, gas data, tokens, pairs, pair prices, quotes, token prices
 * and per-token amounts, and republishes each update on a replay-one shared flow. Timed entries
 * record when they were set. A getter returns the stored value only while it is younger than its
 * window (10 s for balances, 20 s for gas and history, 5 s for prices and quotes); otherwise it
 * returns null and drops the value. Each timed group has its own ReentrantLock, which setters and
 * the clean-up step take with a 1 s tryLock. Tokens, pairs and sync configurations are plain maps
 * with no lock or expiry, and lookups by two ids try both orders.
 */
package app.service;

import app.asset.TokenAmount;
import app.home.list.NumberFormatKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.meltanor.wallet.app.data.AccountBalances;
import org.meltanor.wallet.app.data.AppSyncConf;
import org.meltanor.wallet.app.data.GasTracker;
import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;
import org.meltanor.wallet.assets.AccountAssetRaw;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import timber.log.Timber;

public final class MarketDataCache implements AppStore {
  public static final Companion Companion = new Companion(null);
  public AccountBalances balances;
  /**
   * Replay 1 hands new collectors the latest value at once. With no extra buffer and DROP_OLDEST,
   * tryEmit never suspends or fails and simply replaces the previous value. Every flow in this
   * class uses these settings.
   */
  public final MutableSharedFlow<AccountBalances> balancesFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  /**
   * Same object as balancesFlow, typed as a read-only Flow for balancesFlow() to hand out; the
   * other Observable fields follow the same pattern.
   */
  public final Flow<AccountBalances> balancesObservable = this.balancesFlow;
  /**
   * -1 marks never set: now minus -1 exceeds every window, so a timed getter called before its
   * setter returns null. clearCache reuses this value for history.
   */
  public long balancesTime = -1;
  public GasTracker gasTracker;
  public final MutableSharedFlow<GasTracker> gasFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<GasTracker> gasObservable = this.gasFlow;
  public long gasTime = -1;
  public final MutableSharedFlow<List<Token>> tokensFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<List<Token>> tokensObservable = this.tokensFlow;
  public final ReentrantLock tokenAmountsLock = new ReentrantLock();
  public final ReentrantLock quotesLock = new ReentrantLock();
  public final ReentrantLock pairPriceLock = new ReentrantLock();
  public final ReentrantLock balancesLock = new ReentrantLock();
  public final ReentrantLock gasLock = new ReentrantLock();
  /**
   * Holds one AppSyncConf per locale; saving again for the same locale replaces the earlier one.
   */
  public final Map<String, AppSyncConf> syncConfs = new LinkedHashMap();
  public List<Token> tokens;
  /**
   * Filled by setTokens and never cleared, so ids from an earlier token list stay resolvable
   * through getToken.
   */
  public final Map<Integer, Token> tokensById = new LinkedHashMap();
  public final ReentrantLock tokenPriceLock = new ReentrantLock();
  public final MutableSharedFlow<Map<Integer, TokenPrice>> tokenPricesFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<Map<Integer, TokenPrice>> tokenPricesObservable = this.tokenPricesFlow;
  public Map<Integer, TokenPrice> tokenPrices;
  public long tokenPricesTime = -1;
  public List<TokenPair> pairs;
  public final MutableSharedFlow<List<TokenPair>> pairsFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<List<TokenPair>> pairsObservable = this.pairsFlow;
  public Map<Integer, TokenPair> pairsById = new LinkedHashMap();
  /**
   * Keys take the form idA_idB, built in setTokenPairs; getTokenPairFor probes both orders.
   */
  public Map<String, TokenPair> pairsByKey = new LinkedHashMap();
  public final MutableSharedFlow<List<PairPrice>> pairPricesFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<List<PairPrice>> pairPricesObservable = this.pairPricesFlow;
  public List<PairPrice> pairPrices;
  public final Map<Integer, PairPrice> pairPricesById = new LinkedHashMap();
  public long pairPricesTime = -1;
  /**
   * usdtToken, ethToken and zksToken are picked out by setTokens and returned by getSelectedToken,
   * getFeeToken and getNativeToken. Each stays null until a matching token is set.
   */
  public Token usdtToken;
  public Token ethToken;
  public List<QuotesItem> quotes;
  public Map<Integer, QuotesItem> quotesById = new LinkedHashMap();
  public Map<String, QuotesItem> quotesByKey = new LinkedHashMap();
  public final MutableSharedFlow<List<QuotesItem>> quotesFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<List<QuotesItem>> quotesObservable = this.quotesFlow;
  public long quotesTime = -1;
  public List<TokenAmount> tokenAmounts;
  public final MutableSharedFlow<List<TokenAmount>> tokenAmountsFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<List<TokenAmount>> tokenAmountsObservable = this.tokenAmountsFlow;
  /**
   * Filled by setHistory, emptied by a stale getHistory, and replaced by resetSession.
   */
  public Map<Integer, TokenAmount> tokenAmountsById = new LinkedHashMap();
  public long tokenAmountsTime = -1;

  {
    // Allocated but never used.
    new ReentrantLock();
  }

  public final MutableSharedFlow<AccountAssetRaw> accountAssetFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
  public final Flow<AccountAssetRaw> accountAssetObservable = this.accountAssetFlow;
  public Token zksToken;

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  @Override
  public void clearCache() {
    // Only the timestamp is reset, and the list stays until the next getHistory call. That call
    // sees now minus -1 ≥ 20000, returns null and clears both the list and the map. No other cache
    // is touched.
    this.tokenAmountsTime = -1;
  }

  @Override
  public AccountBalances getAccountBalances() {
    try {
      AccountBalances accountBalances = null;
      // Fresh values are read without the lock. For example, a value set at 1,000,000 ms and read
      // at 1,009,999 gives 9,999 < 10,000, so it is returned; at 1,010,000 it is stale.
      if (System.currentTimeMillis() - this.balancesTime < 10000) {
        return this.balances;
      }
      // Once the value is stale, the method returns null whether or not it wins the lock within 1
      // s; winning the lock only lets the stored value be dropped.
      if (this.balancesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          // Re-checked under the lock because setAccountBalances may have stored a new value while
          // this thread waited; dropping it then would discard fresh data.
          if (System.currentTimeMillis() - this.balancesTime >= 10000) {
            this.balances = null;
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.balancesLock.unlock();
        }
      }
      return accountBalances;
    } catch (InterruptedException e) {
      // An interrupt during tryLock reaches the caller as the original InterruptedException,
      // undeclared; every timed getter and setter here does the same.
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public GasTracker getGasTracker() {
    try {
      GasTracker gasTracker2 = null;
      // Gas data is served for 20 s after setGasTracker, against 10 s for balances.
      if (System.currentTimeMillis() - this.gasTime < 20000) {
        return this.gasTracker;
      }
      if (this.gasLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - this.gasTime >= 20000) {
            this.gasTracker = null;
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.gasLock.unlock();
        }
      }
      return gasTracker2;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public List<TokenAmount> getHistory() {
    try {
      List<TokenAmount> list = null;
      if (System.currentTimeMillis() - this.tokenAmountsTime < 20000) {
        return this.tokenAmounts;
      }
      if (this.tokenAmountsLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          // History shares the 20 s window, and expiry clears the id map as well.
          if (System.currentTimeMillis() - this.tokenAmountsTime >= 20000) {
            this.tokenAmounts = null;
            this.tokenAmountsById.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.tokenAmountsLock.unlock();
        }
      }
      return list;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public PairPrice getPairPrice(int id) {
    try {
      PairPrice pairPrice = null;
      if (System.currentTimeMillis() - this.pairPricesTime < 5000) {
        // The fresh path here blocks on lock() with no timeout, because setPairPrices fills
        // pairPricesById entry by entry under the same lock; a reader waits until that setter
        // finishes.
        this.pairPriceLock.lock();
        try {
          return this.pairPricesById.get(Integer.valueOf(id));
        } finally {
          this.pairPriceLock.unlock();
        }
      }
      if (this.pairPriceLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          // pairPrices and pairPricesById expire together on the shared pairPricesTime, so both
          // getPairPrice and getPairPrices answer null until setPairPrices runs again.
          if (System.currentTimeMillis() - this.pairPricesTime >= 5000) {
            this.pairPrices = null;
            this.pairPricesById.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.pairPriceLock.unlock();
        }
      }
      return pairPrice;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public List<PairPrice> getPairPrices() {
    try {
      List<PairPrice> list = null;
      if (System.currentTimeMillis() - this.pairPricesTime < 5000) {
        return this.pairPrices;
      }
      if (this.pairPriceLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - this.pairPricesTime >= 5000) {
            this.pairPrices = null;
            this.pairPricesById.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.pairPriceLock.unlock();
        }
      }
      return list;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public QuotesItem getQuote(int fromId) {
    try {
      QuotesItem quotesItem = null;
      if (System.currentTimeMillis() - ((long) this.quotesTime) < 5000) {
        this.quotesLock.lock();
        try {
          // quotesById is keyed by QuotesItem.getId, which is a different key from the pair of
          // token ids used in quotesByKey.
          return this.quotesById.get(Integer.valueOf(fromId));
        } finally {
          this.quotesLock.unlock();
        }
      }
      if (this.quotesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - ((long) this.quotesTime) >= 5000) {
            this.quotes = null;
            this.quotesById.clear();
            this.quotesByKey.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.quotesLock.unlock();
        }
      }
      return quotesItem;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public QuotesItem getQuoteFor(int fromId, int toId) {
    try {
      QuotesItem quotesItem = null;
      if (System.currentTimeMillis() - ((long) this.quotesTime) < 5000) {
        this.quotesLock.lock();
        try {
          // Tries the ids in call order, then reversed. For example, fromId 3 and toId 7 probe 3_7
          // and then 7_3, matching the keys built from id_a and id_b in setQuotes. Returns null if
          // neither key exists.
          QuotesItem quotesItem2 = this.quotesByKey.get(fromId + "_" + toId);
          if (quotesItem2 != null) {
            return quotesItem2;
          }
          return this.quotesByKey.get(toId + "_" + fromId);
        } finally {
          this.quotesLock.unlock();
        }
      } else if (this.quotesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - ((long) this.quotesTime) >= 5000) {
            this.quotes = null;
            this.quotesById.clear();
            this.quotesByKey.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.quotesLock.unlock();
        }
      }
      return quotesItem;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public List<QuotesItem> getQuotes() {
    try {
      List<QuotesItem> list = null;
      if (System.currentTimeMillis() - ((long) this.quotesTime) < 5000) {
        return this.quotes;
      }
      if (this.quotesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - ((long) this.quotesTime) >= 5000) {
            this.quotes = null;
            this.quotesById.clear();
            this.quotesByKey.clear();
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.quotesLock.unlock();
        }
      }
      return list;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public Token getSelectedToken() {
    // Returns the token that setTokens flagged as USDT, or null before that.
    return this.usdtToken;
  }

  @Override
  public Token getToken(int id) {
    // No lock or expiry applies; returns null for an unknown id or before setTokens.
    return this.tokensById.get(Integer.valueOf(id));
  }

  @Override
  public Token getNativeToken() {
    return getZksToken();
  }

  public Token getZksToken() {
    return this.zksToken;
  }

  @Override
  public List<TokenPair> getTokenPairs() {
    return this.pairs;
  }

  @Override
  public TokenPair getTokenPair(int id) {
    return this.pairsById.get(Integer.valueOf(id));
  }

  @Override
  public TokenPair getTokenPairFor(int fromId, int toId) {
    // Same two-order probe as getQuoteFor, but pairs never expire and no lock is taken.
    TokenPair tokenPair = this.pairsByKey.get(fromId + "_" + toId);
    if (tokenPair == null) {
      return this.pairsByKey.get(toId + "_" + fromId);
    }
    return tokenPair;
  }

  @Override
  public Map<Integer, TokenPrice> getTokenPrices() {
    // Returns the stored map with no age check. It may be older than getTokenPrice's 5 s window,
    // and it is null after that method has dropped it.
    return this.tokenPrices;
  }

  @Override
  public TokenPrice getTokenPrice(int id) {
    try {
      TokenPrice tokenPrice = null;
      // Fresh reads take no lock. The result is null when the map is absent or holds no entry for
      // the id.
      if (System.currentTimeMillis() - this.tokenPricesTime < 5000) {
        Map<Integer, TokenPrice> prices = this.tokenPrices;
        if (prices != null) {
          tokenPrice = prices.get(Integer.valueOf(id));
        }
      } else if (this.tokenPriceLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          if (System.currentTimeMillis() - this.tokenPricesTime >= 5000) {
            this.tokenPrices = null;
          }
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.tokenPriceLock.unlock();
        }
      }
      return tokenPrice;
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public List<Token> getTokens() {
    return this.tokens;
  }

  @Override
  public Token getFeeToken() {
    return this.ethToken;
  }

  @Override
  public Flow<AccountBalances> balancesFlow() {
    return this.balancesObservable;
  }

  @Override
  public Flow<List<TokenAmount>> historyFlow() {
    return this.tokenAmountsObservable;
  }

  @Override
  public Flow<List<PairPrice>> pairPricesFlow() {
    return this.pairPricesObservable;
  }

  @Override
  public Flow<List<QuotesItem>> quotesFlow() {
    return this.quotesObservable;
  }

  @Override
  public void refresh() {
  }

  @Override
  public void resetSession() {
    // Drops account-specific state without taking locks. The id map is replaced by a new one
    // rather than cleared. Collectors get an empty amounts list and a newly constructed
    // AccountAssetRaw. balancesTime is left as it was and nothing is emitted on balancesFlow, so
    // its collectors keep the last balances while getAccountBalances returns null.
    this.tokenAmounts = null;
    this.tokenAmountsById = new LinkedHashMap();
    this.tokenAmountsFlow.tryEmit(new ArrayList());
    this.accountAssetFlow.tryEmit(new AccountAssetRaw());
    this.balances = null;
  }

  @Override
  public void saveSyncConf(String locale, AppSyncConf appSyncConf) {
    this.syncConfs.put(locale, appSyncConf);
  }

  @Override
  public AppSyncConf getSyncConf(String locale) {
    return this.syncConfs.get(locale);
  }

  @Override
  public void setAccountBalances(AccountBalances balances) {
    try {
      // If the lock is not acquired within 1 s, the update is dropped without error. Errors inside
      // are passed to Timber.e and not rethrown, and the lock is always released.
      if (this.balancesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          this.balances = balances;
          this.balancesFlow.tryEmit(balances);
          this.balancesTime = System.currentTimeMillis();
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.balancesLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setGasTracker(GasTracker tracker) {
    try {
      if (this.gasLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          this.gasTracker = tracker;
          this.gasFlow.tryEmit(tracker);
          this.gasTime = System.currentTimeMillis();
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.gasLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setHistory(List<TokenAmount> tokenAmounts) {
    try {
      if (this.tokenAmountsLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          this.tokenAmounts = tokenAmounts;
          // The id map is added to, not cleared, so ids absent from the new list keep their
          // earlier TokenAmount until a stale getHistory or resetSession removes them.
          for (TokenAmount tokenAmount : tokenAmounts) {
            this.tokenAmountsById.put(Integer.valueOf(tokenAmount.token.getId()), tokenAmount);
          }
          // The time is stamped before the emit, so a getHistory call made once the new list is on
          // the flow falls inside the 20 s window.
          this.tokenAmountsTime = System.currentTimeMillis();
          this.tokenAmountsFlow.tryEmit(tokenAmounts);
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.tokenAmountsLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setPairPrices(List<PairPrice> prices) {
    try {
      if (this.pairPriceLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          this.pairPrices = prices;
          // Same merge rule as setHistory: pairPricesById keeps ids missing from the new list
          // until expiry clears it.
          for (PairPrice pairPrice : prices) {
            this.pairPricesById.put(Integer.valueOf(pairPrice.getId()), pairPrice);
          }
          this.pairPricesTime = System.currentTimeMillis();
          this.pairPricesFlow.tryEmit(prices);
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.pairPriceLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setQuotes(List<QuotesItem> quotes) {
    try {
      if (this.quotesLock.tryLock(1, TimeUnit.SECONDS)) {
        try {
          this.quotes = quotes;
          for (QuotesItem quotesItem : quotes) {
            this.quotesById.put(Integer.valueOf(quotesItem.getId()), quotesItem);
            // Two quotes with the same id_a and id_b share one key, and the later one in the list
            // wins.
            this.quotesByKey.put(quotesItem.getId_a() + "_" + quotesItem.getId_b(), quotesItem);
          }
          this.quotesTime = System.currentTimeMillis();
          this.quotesFlow.tryEmit(quotes);
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.quotesLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setTokenPairs(List<TokenPair> pairs) {
    // Unlike the timed setters, this takes no lock and sets no time, and pairsById and pairsByKey
    // keep entries from earlier lists.
    this.pairs = pairs;
    for (TokenPair tokenPair : pairs) {
      this.pairsById.put(Integer.valueOf(tokenPair.getId()), tokenPair);
      this.pairsByKey.put(tokenPair.getId_a() + "_" + tokenPair.getId_b(), tokenPair);
    }
    this.pairsFlow.tryEmit(pairs);
  }

  @Override
  public void setTokenPrices(List<TokenPrice> tokenPrices) {
    try {
      if (this.tokenPriceLock.tryLock(1, TimeUnit.SECONDS)) {
        // The emitted map and the stored map are built from the same list, with selectors that
        // both key by TokenPrice id, so they are keyed the same way. Collectors receive the map
        // before tokenPrices and tokenPricesTime change.
        this.tokenPricesFlow.tryEmit(NumberFormatKt.toMapByKey(tokenPrices, TokenPriceIdSelector.idSelectorFirst));
        try {
          this.tokenPrices = NumberFormatKt.toMapByKey(tokenPrices, TokenPriceIdSelector.idSelectorSecond);
          this.tokenPricesTime = System.currentTimeMillis();
        } catch (Throwable th) {
          Timber.e(th);
        } finally {
          this.tokenPriceLock.unlock();
        }
      }
    } catch (InterruptedException e) {
      throw rethrowUnchecked(e);
    }
  }

  @Override
  public void setTokens(List<Token> tokens) {
    this.tokens = tokens;
    for (Token token : tokens) {
      this.tokensById.put(Integer.valueOf(token.getId()), token);
      // Several tokens may carry the same flag, and the last one in the list wins. A flag that no
      // token carries leaves the earlier choice in place.
      if (token.isEth()) {
        this.ethToken = token;
      }
      if (token.isUsdt()) {
        this.usdtToken = token;
      }
      if (token.isZks()) {
        this.zksToken = token;
      }
    }
    this.tokensFlow.tryEmit(tokens);
  }

  @Override
  public Flow<List<TokenPair>> tokenPairsFlow() {
    return this.pairsObservable;
  }

  @Override
  public Flow<Map<Integer, TokenPrice>> tokenPricesFlow() {
    return this.tokenPricesObservable;
  }

  @Override
  public Flow<GasTracker> gasTrackerFlow() {
    return this.gasObservable;
  }

  @Override
  public Flow<List<Token>> tokensFlow() {
    return this.tokensObservable;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // Erasure makes the cast to T unchecked, so the original Throwable is thrown as is. The
    // RuntimeException return type exists only so callers can write throw rethrowUnchecked(e).
    throw (T) thrown;
  }
}
