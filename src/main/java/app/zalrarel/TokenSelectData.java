/*
 * Immutable pairing of a token with a balance, used to back one row of the token selection list.
 * Equality and hashing use both fields and tolerate nulls.
 */
package app.zalrarel;

import java.math.BigDecimal;
import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class TokenSelectData {
    public final Token token;
    public final BigDecimal balance;

    public TokenSelectData(Token token, BigDecimal balance) {
        this.token = token;
        this.balance = balance;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuits to true; otherwise both fields must match under Objects.equals.
        if (this != other) {
            if (other instanceof TokenSelectData) {
                TokenSelectData that = (TokenSelectData) other;
                // BigDecimal equality is scale-sensitive, so balances 1.0 and 1.00 make two
                // entries unequal.
                if (Objects.equals(this.token, that.token) && Objects.equals(this.balance, that.balance)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public final int hashCode() {
        Token token = this.token;
        // The hash is 31 times the token's hash plus the balance's hash, with 0 for a null field,
        // which is consistent with equals.
        int result = (token != null ? token.hashCode() : 0) * 31;
        BigDecimal balance = this.balance;
        return result + (balance != null ? balance.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TokenSelectData(token=" + this.token + ", balance=" + this.balance + ")";
    }

}
