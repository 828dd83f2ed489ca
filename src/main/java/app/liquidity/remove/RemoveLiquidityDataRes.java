package app.liquidity.remove;

import java.math.BigDecimal;

import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;
import org.meltanor.wallet.app.data.TokenPrice;

/**
 * Data the remove button carries once every input is present. Unlike RemoveLPInputComponent, it
 * holds an address and no lpBalanceDeci or quotesItem.
 */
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
        // Every argument passes a check in parameter order before any field is set. address is the
        // only String among them.
        r0.b0.c.l.e(tokenA, "tokenA");
        r0.b0.c.l.e(tokenB, "tokenB");
        r0.b0.c.l.e(tokenPriceA, "tokenPriceA");
        r0.b0.c.l.e(tokenPriceB, "tokenPriceB");
        r0.b0.c.l.e(pair, "pair");
        r0.b0.c.l.e(address, "address");
        r0.b0.c.l.e(fee, "fee");
        r0.b0.c.l.e(pairPrice, "pairPrice");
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
                if (r0.b0.c.l.a(tokenA, other.tokenA) && r0.b0.c.l.a(tokenB, other.tokenB)
                        && r0.b0.c.l.a(tokenPriceA, other.tokenPriceA) && r0.b0.c.l.a(tokenPriceB, other.tokenPriceB)
                        && r0.b0.c.l.a(pair, other.pair) && r0.b0.c.l.a(address, other.address)
                        && r0.b0.c.l.a(fee, other.fee) && r0.b0.c.l.a(pairPrice, other.pairPrice)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With eight fields, tokenA's hash is scaled by 31^7, and pairPrice is added last with no
        // multiplier.
        int result = (tokenA != null ? tokenA.hashCode() : 0) * 31;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        result = (result + (tokenPriceA != null ? tokenPriceA.hashCode() : 0)) * 31;
        result = (result + (tokenPriceB != null ? tokenPriceB.hashCode() : 0)) * 31;
        result = (result + (pair != null ? pair.hashCode() : 0)) * 31;
        result = (result + (address != null ? address.hashCode() : 0)) * 31;
        // fee's BigDecimal hash depends on scale, so 0.3 and 0.30 contribute different values.
        result = (result + (fee != null ? fee.hashCode() : 0)) * 31;
        return result + (pairPrice != null ? pairPrice.hashCode() : 0);
    }

    @Override
    public String toString() {
        return e1.a.a.a.a.D("RemoveLiquidityDataRes(tokenA=").append(tokenA).append(", tokenB=").append(tokenB)
                .append(", tokenPriceA=").append(tokenPriceA).append(", tokenPriceB=").append(tokenPriceB)
                .append(", pair=").append(pair).append(", address=").append(address).append(", fee=").append(fee)
                .append(", pairPrice=").append(pairPrice).append(")").toString();
    }
}
