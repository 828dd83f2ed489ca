/*
 * Groups, as an immutable value, the two tokens and their prices, the pair, an address string, a
 * BigDecimal fee and the pair price. All eight constructor parameters are checked non-null, so
 * every field of an instance is set. A RemoveBtnData carries one as dataRes, and when it is
 * present the button observer attaches its mode-1 click listener.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;

public final class RemoveLiquidityDataRes {
    public final Token tokenA;
    public final Token tokenB;
    public final TokenPrice tokenPriceA;
    public final TokenPrice tokenPriceB;
    public final TokenPair pair;
    public final String address;
    public final BigDecimal fee;
    public final PairPrice pairPrice;

    public RemoveLiquidityDataRes(Token tokenA, Token tokenB, TokenPrice tokenPriceA, TokenPrice tokenPriceB,
            TokenPair pair, String address, BigDecimal fee, PairPrice pairPrice) {
        // The checks run before any assignment, so a null argument throws an exception naming that
        // parameter and no instance is created.
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        Intrinsics.checkNotNullParameter(tokenPriceA, "tokenPriceA");
        Intrinsics.checkNotNullParameter(tokenPriceB, "tokenPriceB");
        Intrinsics.checkNotNullParameter(pair, "pair");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(fee, "fee");
        Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.tokenPriceA = tokenPriceA;
        this.tokenPriceB = tokenPriceB;
        this.pair = pair;
        this.address = address;
        this.fee = fee;
        this.pairPrice = pairPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RemoveLiquidityDataRes) {
                RemoveLiquidityDataRes other = (RemoveLiquidityDataRes) o;
                // fee is compared with BigDecimal.equals, which also compares scale, so fees of
                // 1.0 and 1.00 make two otherwise identical results unequal.
                if (Intrinsics.areEqual(tokenA, other.tokenA) && Intrinsics.areEqual(tokenB, other.tokenB)
                        && Intrinsics.areEqual(tokenPriceA, other.tokenPriceA) && Intrinsics.areEqual(tokenPriceB, other.tokenPriceB)
                        && Intrinsics.areEqual(pair, other.pair) && Intrinsics.areEqual(address, other.address)
                        && Intrinsics.areEqual(fee, other.fee) && Intrinsics.areEqual(pairPrice, other.pairPrice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For hashes h1 to h8 the result is h1*31^7 + ... + h7*31 + h8, wrapping on int overflow;
        // fee's hash also depends on scale, which keeps it consistent with equals.
        int result = (tokenA != null ? tokenA.hashCode() : 0) * 31;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        result = (result + (tokenPriceA != null ? tokenPriceA.hashCode() : 0)) * 31;
        result = (result + (tokenPriceB != null ? tokenPriceB.hashCode() : 0)) * 31;
        result = (result + (pair != null ? pair.hashCode() : 0)) * 31;
        result = (result + (address != null ? address.hashCode() : 0)) * 31;
        result = (result + (fee != null ? fee.hashCode() : 0)) * 31;
        return result + (pairPrice != null ? pairPrice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("RemoveLiquidityDataRes(tokenA=").append(tokenA).append(", tokenB=").append(tokenB)
                .append(", tokenPriceA=").append(tokenPriceA).append(", tokenPriceB=").append(tokenPriceB)
                .append(", pair=").append(pair).append(", address=").append(address).append(", fee=").append(fee)
                .append(", pairPrice=").append(pairPrice).append(")").toString();
    }
}
