/*
 * Immutable asset row for one token. It holds a raw integer amount plus a decimal amount and a
 * value, and answers the AssetItem getters from its own decimal fields.
 */
package app.asset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class TokenAssetItem extends AssetItem {
    public final Token token;
    /**
     * Kept beside amountDecimal. Both are stored as passed, with no conversion between them here.
     */
    public final BigInteger amount;
    public final BigDecimal amountDecimal;
    public final BigDecimal value;

    public TokenAssetItem(Token token, BigInteger amount, BigDecimal amountDecimal, BigDecimal value) {
        super();
        this.token = token;
        this.amount = amount;
        this.amountDecimal = amountDecimal;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenAssetItem) {
                TokenAssetItem other = (TokenAssetItem) o;
                // Equality needs all four fields to match. BigDecimal equals also compares scale,
                // so an amountDecimal of 1.0 does not equal 1.00.
                if (Objects.equals(token, other.token) && Objects.equals(amount, other.amount)
                        && Objects.equals(amountDecimal, other.amountDecimal) && Objects.equals(value, other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 before it adds the next field hash,
        // counting null as 0; hashes 1, 0, 0 and 0 give 29791.
        int result = (token != null ? token.hashCode() : 0) * 31;
        result = (result + (amount != null ? amount.hashCode() : 0)) * 31;
        result = (result + (amountDecimal != null ? amountDecimal.hashCode() : 0)) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("TokenAssetItem(token=").append(token).append(", amount=").append(amount)
                .append(", amountDecimal=").append(amountDecimal).append(", value=").append(value).append(")")
                .toString();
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
