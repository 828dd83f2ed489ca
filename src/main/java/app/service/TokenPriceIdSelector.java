/*
 * One-argument Kotlin function that maps a TokenPrice to its id as an Integer.
 * MarketDataCache.setTokenPrices passes it to NumberFormatKt.toMapByKey as the key selector. The
 * two shared instances differ only in index, and both branches return getId, so they produce the
 * same keys.
 */
package app.service;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.meltanor.wallet.app.data.TokenPrice;

public final class TokenPriceIdSelector extends Lambda implements Function1 {
  public static final TokenPriceIdSelector idSelectorFirst = new TokenPriceIdSelector(0);
  public static final TokenPriceIdSelector idSelectorSecond = new TokenPriceIdSelector(1);
  public final int index;

  public TokenPriceIdSelector(int index) {
    super(1);
    this.index = index;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.index) {
      case 0:
        TokenPrice tokenPrice = (TokenPrice) obj;
        return Integer.valueOf(tokenPrice.getId());
      case 1:
        TokenPrice tokenPrice2 = (TokenPrice) obj;
        return Integer.valueOf(tokenPrice2.getId());
      default:
        // Only indexes 0 and 1 are handled; any other index throws a NullPointerException.
        throw null;
    }
  }
}
