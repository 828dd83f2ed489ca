/*
 * Turns an amount into a token quantity by dividing it by the token's price, with both the price
 * and the token looked up from AppQueries by token id. Any missing piece yields null: no price
 * record, no price string, unparsable text, a zero price or an unknown token. Otherwise the result
 * carries exactly as many fraction digits as the token has decimals. The value is returned
 * directly rather than through the continuation.
 */
package app.state;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPrice;
import app.service.AppQueries;

public final class UpdateInfoPriceConverter implements PriceConverter {
    public final AppQueries updateInfoGetter;

    public UpdateInfoPriceConverter(AppQueries appQueries) {
        Intrinsics.checkNotNullParameter(appQueries, "updateInfoGetter");
        this.updateInfoGetter = appQueries;
    }

    // Divides the amount by the token's price, scaled to the token's decimals; null when unknown or zero.
    @Override
    public Object convert(BigDecimal amount, int tokenId, Continuation<? super BigDecimal> continuation) {
        TokenPrice tokenPrice = this.updateInfoGetter.getTokenPrice(tokenId);
        if (tokenPrice != null) {
            String price = tokenPrice.getPrice();
            if (price != null) {
                // Non-numeric price text parses to null here instead of throwing.
                BigDecimal priceValue = StringsKt.toBigDecimalOrNull(price);
                if (priceValue != null) {
                    // compareTo is used because BigDecimal.equals is scale-sensitive, so "0.00"
                    // would not equal ZERO. A zero price must be caught here, because the division
                    // below would throw on it.
                    if (priceValue.compareTo(BigDecimal.ZERO) == 0) {
                        return null;
                    }
                    Token token = this.updateInfoGetter.getToken(tokenId);
                    if (token != null) {
                        // The scale is the token's decimals and FLOOR rounds down. For example,
                        // amount 100 at price 2.5 with 6 decimals gives 40.000000, and amount 1 at
                        // price 3 with 2 decimals gives 0.33.
                        return amount.divide(priceValue, token.getDecimals(), RoundingMode.FLOOR);
                    }
                    return null;
                }
                return null;
            }
            return null;
        }
        return null;
    }
}
