package app.liquidity.remove;

import java.math.BigInteger;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

/**
 * Everything the removal transaction needs once the user confirms. The constructor requires all
 * eleven values.
 */
public final class RemoveLiquidityConfirmData {
    public final Token tokenA;
    public final Token tokenB;
    public final TokenPair pair;
    public final String address;
    /**
     * Amounts and fees are whole BigIntegers, unlike the BigDecimal balances and fee held in
     * RemoveLPInputComponent.
     */
    public final BigInteger amountA;
    public final BigInteger amountB;
    public final BigInteger amountAMin;
    public final BigInteger amountBMin;
    public final BigInteger amountLiquidity;
    public final BigInteger feeA;
    public final BigInteger feeB;

    public RemoveLiquidityConfirmData(Token tokenA, Token tokenB, TokenPair pair, String address, BigInteger amountA,
            BigInteger amountB, BigInteger amountAMin, BigInteger amountBMin, BigInteger amountLiquidity,
            BigInteger feeA, BigInteger feeB) {
        // Checks run in parameter order, before any field is assigned.
        r0.b0.c.l.e(tokenA, "tokenA");
        r0.b0.c.l.e(tokenB, "tokenB");
        r0.b0.c.l.e(pair, "pair");
        r0.b0.c.l.e(address, "address");
        r0.b0.c.l.e(amountA, "amountA");
        r0.b0.c.l.e(amountB, "amountB");
        r0.b0.c.l.e(amountAMin, "amountAMin");
        r0.b0.c.l.e(amountBMin, "amountBMin");
        r0.b0.c.l.e(amountLiquidity, "amountLiquidity");
        r0.b0.c.l.e(feeA, "feeA");
        r0.b0.c.l.e(feeB, "feeB");
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.pair = pair;
        this.address = address;
        this.amountA = amountA;
        this.amountB = amountB;
        this.amountAMin = amountAMin;
        this.amountBMin = amountBMin;
        this.amountLiquidity = amountLiquidity;
        this.feeA = feeA;
        this.feeB = feeB;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RemoveLiquidityConfirmData) {
                RemoveLiquidityConfirmData other = (RemoveLiquidityConfirmData) o;
                if (r0.b0.c.l.a(tokenA, other.tokenA) && r0.b0.c.l.a(tokenB, other.tokenB)
                        && r0.b0.c.l.a(pair, other.pair) && r0.b0.c.l.a(address, other.address)
                        && r0.b0.c.l.a(amountA, other.amountA) && r0.b0.c.l.a(amountB, other.amountB)
                        && r0.b0.c.l.a(amountAMin, other.amountAMin) && r0.b0.c.l.a(amountBMin, other.amountBMin)
                        && r0.b0.c.l.a(amountLiquidity, other.amountLiquidity) && r0.b0.c.l.a(feeA, other.feeA)
                        && r0.b0.c.l.a(feeB, other.feeB)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals compares them. tokenA's hash ends up
        // multiplied by 31^10, which exceeds int range and wraps, as Java int multiplication does.
        int result = (tokenA != null ? tokenA.hashCode() : 0) * 31;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        result = (result + (pair != null ? pair.hashCode() : 0)) * 31;
        result = (result + (address != null ? address.hashCode() : 0)) * 31;
        result = (result + (amountA != null ? amountA.hashCode() : 0)) * 31;
        result = (result + (amountB != null ? amountB.hashCode() : 0)) * 31;
        result = (result + (amountAMin != null ? amountAMin.hashCode() : 0)) * 31;
        result = (result + (amountBMin != null ? amountBMin.hashCode() : 0)) * 31;
        result = (result + (amountLiquidity != null ? amountLiquidity.hashCode() : 0)) * 31;
        result = (result + (feeA != null ? feeA.hashCode() : 0)) * 31;
        return result + (feeB != null ? feeB.hashCode() : 0);
    }

    @Override
    public String toString() {
        return e1.a.a.a.a.D("RemoveLiquidityConfirmData(tokenA=").append(tokenA).append(", tokenB=").append(tokenB)
                .append(", pair=").append(pair).append(", address=").append(address).append(", amountA=")
                .append(amountA).append(", amountB=").append(amountB).append(", amountAMin=").append(amountAMin)
                .append(", amountBMin=").append(amountBMin).append(", amountLiquidity=").append(amountLiquidity)
                .append(", feeA=").append(feeA).append(", feeB=").append(feeB).append(")").toString();
    }
}
