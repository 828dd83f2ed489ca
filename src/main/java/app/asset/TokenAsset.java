/*
 * Immutable holder of a token with its amount and value kept as strings, compared, hashed and
 * printed by all three fields.
 */
package app.asset;

import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class TokenAsset {
    public final Token token;
    public final String amountDecimal;
    public final String value;

    public TokenAsset(Token token, String amountDecimal, String value) {
        this.token = token;
        this.amountDecimal = amountDecimal;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenAsset) {
                TokenAsset other = (TokenAsset) o;
                // A null field equals only null. The string fields compare by exact text, so "1.0"
                // and "1" are not equal.
                if (Objects.equals(token, other.token) && Objects.equals(amountDecimal, other.amountDecimal)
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
        // Folds the field hashes with multiplier 31, counting null as 0: hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int result = (token != null ? token.hashCode() : 0) * 31;
        result = (result + (amountDecimal != null ? amountDecimal.hashCode() : 0)) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("TokenAsset(token=").append(token).append(", amountDecimal=").append(amountDecimal)
                .append(", value=").append(value).append(")").toString();
    }
}
