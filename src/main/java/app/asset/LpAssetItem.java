/*
 * Asset entry for a token pair. It carries the pair, its price, both member tokens, the raw
 * integer amount, that amount as a decimal and its value. It exposes the decimal amount and the
 * value through the AssetItem getters, and equality and hashing cover all seven fields.
 */
package app.asset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

public final class LpAssetItem extends AssetItem {
    public final TokenPair pair;
    public final PairPrice pairPrice;
    public final Token tokenA;
    public final Token tokenB;
    /**
     * amount and amountDecimal are stored separately, so equality needs both to match.
     */
    public final BigInteger amount;
    public final BigDecimal amountDecimal;
    public final BigDecimal value;

    public LpAssetItem(TokenPair pair, PairPrice pairPrice, Token tokenA, Token tokenB, BigInteger amount,
            BigDecimal amountDecimal, BigDecimal value) {
        super();
        this.pair = pair;
        this.pairPrice = pairPrice;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.amount = amount;
        this.amountDecimal = amountDecimal;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LpAssetItem) {
                LpAssetItem other = (LpAssetItem) o;
                // BigDecimal fields compare with scale, so 2.5 and 2.50 make otherwise equal items
                // unequal.
                if (Objects.equals(pair, other.pair) && Objects.equals(pairPrice, other.pairPrice)
                        && Objects.equals(tokenA, other.tokenA) && Objects.equals(tokenB, other.tokenB)
                        && Objects.equals(amount, other.amount) && Objects.equals(amountDecimal, other.amountDecimal)
                        && Objects.equals(value, other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash, or 0 for null, is added and the running total is multiplied by 31, in
        // order from pair to value; value is added last with no multiply.
        int result = (pair != null ? pair.hashCode() : 0) * 31;
        result = (result + (pairPrice != null ? pairPrice.hashCode() : 0)) * 31;
        result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
        result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        result = (result + (amountDecimal != null ? amountDecimal.hashCode() : 0)) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LPAssetItem(pair=" + pair + ", pairPrice=" + pairPrice + ", tokenA=" + tokenA + ", tokenB=" + tokenB
                + ", amount=" + amount + ", amountDecimal=" + amountDecimal + ", value=" + value + ")";
    }

    @Override
    public BigDecimal getAmountDecimal() {
        return amountDecimal;
    }

    @Override
    public BigDecimal getValue() {
        return value;
    }
}
