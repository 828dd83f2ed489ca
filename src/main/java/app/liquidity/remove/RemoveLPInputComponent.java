/*
 * Bundles, as an immutable value, the inputs needed to remove liquidity: the LP balance, two
 * tokens and their prices, the pair and its price, a quote and a fee. The nine-argument
 * constructor stores each value and derives valid, which is true only when all nine are non-null.
 * copy builds a new instance, taking each field either from an existing component or from the
 * matching argument, with one mask bit per field deciding which. equals, hashCode and toString
 * cover the nine fields but leave out valid, which is fully derived from them.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.Objects;

import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;

public final class RemoveLPInputComponent {
    public final BigDecimal lpBalanceDeci;
    public final Token tokenA;
    public final Token tokenB;
    public final TokenPrice tokenPriceA;
    public final TokenPrice tokenPriceB;
    public final TokenPair pair;
    public final PairPrice pairPrice;
    public final QuotesItem quotesItem;
    public final BigDecimal fee;
    // True once every input is known
    public final boolean valid;

    // Each set bit of mask keeps the value of component instead of the argument
    public static RemoveLPInputComponent copy(RemoveLPInputComponent component, BigDecimal lpBalanceDeci, Token tokenA,
            Token tokenB, TokenPrice tokenPriceA, TokenPrice tokenPriceB, TokenPair pair, PairPrice pairPrice,
            QuotesItem quotesItem, BigDecimal fee, int mask) {
        // Bits follow the parameter order: 1 is lpBalanceDeci, 2 tokenA, 4 tokenB, 8 tokenPriceA,
        // 0x10 tokenPriceB, 0x20 pair, 0x40 pairPrice, 0x80 quotesItem and 0x100 fee. For example,
        // mask 0x1FE keeps every field from component except the balance, which takes the new
        // lpBalanceDeci argument.
        BigDecimal newLpBalanceDeci = (mask & 1) != 0 ? component.lpBalanceDeci : lpBalanceDeci;
        Token newTokenA = (mask & 2) != 0 ? component.tokenA : tokenA;
        Token newTokenB = (mask & 4) != 0 ? component.tokenB : tokenB;
        TokenPrice newTokenPriceA = (mask & 8) != 0 ? component.tokenPriceA : tokenPriceA;
        TokenPrice newTokenPriceB = (mask & 0x10) != 0 ? component.tokenPriceB : tokenPriceB;
        TokenPair newPair = (mask & 0x20) != 0 ? component.pair : pair;
        PairPrice newPairPrice = (mask & 0x40) != 0 ? component.pairPrice : pairPrice;
        QuotesItem newQuotesItem = (mask & 0x80) != 0 ? component.quotesItem : quotesItem;
        BigDecimal newFee = (mask & 0x100) != 0 ? component.fee : fee;
        // A null component throws NullPointerException, either at the first field read that the
        // mask selects above or, when mask is 0, at this check.
        Objects.requireNonNull(component);
        return new RemoveLPInputComponent(newLpBalanceDeci, newTokenA, newTokenB, newTokenPriceA, newTokenPriceB,
                newPair, newPairPrice, newQuotesItem, newFee);
    }

    /**
     * 511 sets all nine mask bits, and the resulting instance has every field null and valid
     * false.
     */
    public RemoveLPInputComponent() {
        this(null, null, null, null, null, null, null, null, null, 511);
    }

    public RemoveLPInputComponent(BigDecimal lpBalanceDeci, Token tokenA, Token tokenB, TokenPrice tokenPriceA,
            TokenPrice tokenPriceB, TokenPair pair, PairPrice pairPrice, QuotesItem quotesItem, BigDecimal fee) {
        this.lpBalanceDeci = lpBalanceDeci;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.tokenPriceA = tokenPriceA;
        this.tokenPriceB = tokenPriceB;
        this.pair = pair;
        this.pairPrice = pairPrice;
        this.quotesItem = quotesItem;
        this.fee = fee;
        // The fields are final, so valid is fixed at construction; a component missing only the
        // fee stays invalid, and setting the fee takes a new instance, for example one made
        // through copy.
        valid = lpBalanceDeci != null && tokenA != null && tokenB != null
                && pair != null && pairPrice != null && quotesItem != null
                && fee != null && tokenPriceA != null && tokenPriceB != null;
    }

    // Leaves every property null
    public RemoveLPInputComponent(BigDecimal lpBalanceDeci, Token tokenA, Token tokenB, TokenPrice tokenPriceA,
            TokenPrice tokenPriceB, TokenPair pair, PairPrice pairPrice, QuotesItem quotesItem, BigDecimal fee,
            int mask) {
        this(null, null, null, null, null, null, null, null, null);
        int bit1 = mask & 1;
        int bit2 = mask & 2;
        int bit3 = mask & 4;
        int bit4 = mask & 8;
        int bit5 = mask & 0x10;
        int bit6 = mask & 0x20;
        int bit7 = mask & 0x40;
        int bit8 = mask & 0x80;
        int bit9 = mask & 0x100;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RemoveLPInputComponent) {
                RemoveLPInputComponent other = (RemoveLPInputComponent) o;
                // valid is not compared because it follows from the nine fields compared here; the
                // BigDecimal fields use BigDecimal.equals, so a balance of 1.0 and one of 1.00
                // differ.
                if (Intrinsics.areEqual(lpBalanceDeci, other.lpBalanceDeci) && Intrinsics.areEqual(tokenA, other.tokenA)
                        && Intrinsics.areEqual(tokenB, other.tokenB) && Intrinsics.areEqual(tokenPriceA, other.tokenPriceA)
                        && Intrinsics.areEqual(tokenPriceB, other.tokenPriceB) && Intrinsics.areEqual(pair, other.pair)
                        && Intrinsics.areEqual(pairPrice, other.pairPrice) && Intrinsics.areEqual(quotesItem, other.quotesItem)
                        && Intrinsics.areEqual(fee, other.fee)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The nine fields are folded with multiplier 31 and null counted as 0, so the hash agrees
        // with equals and ignores valid.
        int result = (lpBalanceDeci != null ? lpBalanceDeci.hashCode() : 0) * 31;
        result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        result = (result + (tokenPriceA != null ? tokenPriceA.hashCode() : 0)) * 31;
        result = (result + (tokenPriceB != null ? tokenPriceB.hashCode() : 0)) * 31;
        result = (result + (pair != null ? pair.hashCode() : 0)) * 31;
        result = (result + (pairPrice != null ? pairPrice.hashCode() : 0)) * 31;
        result = (result + (quotesItem != null ? quotesItem.hashCode() : 0)) * 31;
        return result + (fee != null ? fee.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("RemoveLPInputComponent(lpBalanceDeci=").append(lpBalanceDeci).append(", tokenA=")
                .append(tokenA).append(", tokenB=").append(tokenB).append(", tokenPriceA=").append(tokenPriceA)
                .append(", tokenPriceB=").append(tokenPriceB).append(", pair=").append(pair).append(", pairPrice=")
                .append(pairPrice).append(", quotesItem=").append(quotesItem).append(", fee=").append(fee).append(")")
                .toString();
    }
}
