/*
 * Value pair of a token and a raw integer amount, equal when both fields are equal.
 */
package app.asset;

import java.math.BigInteger;
import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class TokenAmount {
    public final Token token;
    public final BigInteger amount;

    public TokenAmount(Token token, BigInteger amount) {
        this.token = token;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenAmount) {
                TokenAmount other = (TokenAmount) o;
                // BigInteger compares by numeric value, so the same amount from different sources
                // matches.
                if (Objects.equals(token, other.token) && Objects.equals(amount, other.amount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Token hash times 31 plus the amount hash, with 0 standing in for either null.
        int result = (token != null ? token.hashCode() : 0) * 31;
        return result + (amount != null ? amount.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "TokenAmount(token=" + token + ", amount=" + amount + ")";
    }
}
