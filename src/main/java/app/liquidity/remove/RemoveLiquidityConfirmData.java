/*
 * Records a confirmed removal request as an immutable value: tokenA, tokenB, pair, an address
 * string and seven BigInteger amounts (amountA, amountB, amountAMin, amountBMin, amountLiquidity,
 * feeA and feeB). The constructor rejects null for any of its eleven parameters, so every field of
 * an instance built through it is non-null. ConfirmRemoveAction passes such an instance to
 * removeLiquidity. equals, hashCode and toString use all eleven fields, so instances with equal
 * contents are interchangeable as values.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigInteger;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public final class RemoveLiquidityConfirmData {
    public final Token tokenA;
    public final Token tokenB;
    public final TokenPair pair;
    public final String address;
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
        // Every check runs before any field is assigned, so a null argument throws an exception
        // naming that parameter and no object is created.
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        Intrinsics.checkNotNullParameter(pair, "pair");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(amountA, "amountA");
        Intrinsics.checkNotNullParameter(amountB, "amountB");
        Intrinsics.checkNotNullParameter(amountAMin, "amountAMin");
        Intrinsics.checkNotNullParameter(amountBMin, "amountBMin");
        Intrinsics.checkNotNullParameter(amountLiquidity, "amountLiquidity");
        Intrinsics.checkNotNullParameter(feeA, "feeA");
        Intrinsics.checkNotNullParameter(feeB, "feeB");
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
                // Fields are compared in declaration order with short-circuit &&, so the first
                // mismatch ends the comparison; BigInteger equality is by numeric value.
                if (Intrinsics.areEqual(tokenA, other.tokenA) && Intrinsics.areEqual(tokenB, other.tokenB)
                        && Intrinsics.areEqual(pair, other.pair) && Intrinsics.areEqual(address, other.address)
                        && Intrinsics.areEqual(amountA, other.amountA) && Intrinsics.areEqual(amountB, other.amountB)
                        && Intrinsics.areEqual(amountAMin, other.amountAMin) && Intrinsics.areEqual(amountBMin, other.amountBMin)
                        && Intrinsics.areEqual(amountLiquidity, other.amountLiquidity) && Intrinsics.areEqual(feeA, other.feeA)
                        && Intrinsics.areEqual(feeB, other.feeB)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For field hashes h1 to h11 the result is h1*31^10 + h2*31^9 + ... + h10*31 + h11 in int
        // arithmetic, which wraps on overflow. For instances built through the constructor the
        // null branches are never taken.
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
        // The eleven fields are listed in declaration order, each printed through its own
        // toString.
        return new StringBuilder().append("RemoveLiquidityConfirmData(tokenA=").append(tokenA).append(", tokenB=").append(tokenB)
                .append(", pair=").append(pair).append(", address=").append(address).append(", amountA=")
                .append(amountA).append(", amountB=").append(amountB).append(", amountAMin=").append(amountAMin)
                .append(", amountBMin=").append(amountBMin).append(", amountLiquidity=").append(amountLiquidity)
                .append(", feeA=").append(feeA).append(", feeB=").append(feeB).append(")").toString();
    }
}
