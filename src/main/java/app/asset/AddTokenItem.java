/*
 * Immutable pairing of a token with an added flag, compared by value so list code can tell whether
 * two entries match.
 */
package app.asset;

import java.util.Objects;

import org.meltanor.wallet.app.data.Token;

public final class AddTokenItem {
    public final Token token;
    public final boolean added;

    public AddTokenItem(Token token, boolean added) {
        this.token = token;
        this.added = added;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AddTokenItem) {
                AddTokenItem other = (AddTokenItem) o;
                if (Objects.equals(token, other.token) && added == other.added) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Token hash times 31, plus 1 when added and 0 otherwise; a null token with added true
        // hashes to 1.
        int result = (token != null ? token.hashCode() : 0) * 31;
        return result + (added ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AddTokenItem(token=" + token + ", added=" + added + ")";
    }
}
