/*
 * Maps a Token to its id through k(). The two shared instances, for kinds 0 and 1, behave the same
 * way.
 */
package unnamed;

import org.meltanor.wallet.app.data.Token;

public final class TokenIdSelector
extends r0.b0.c.m
implements r0.b0.b.l {
    public static final TokenIdSelector instanceZero;
    public static final TokenIdSelector instanceOne;
    public final int kind;

    static {
        instanceZero = new TokenIdSelector(0);
        instanceOne = new TokenIdSelector(1);
    }

    public TokenIdSelector(int n2) {
        super(1);
        this.kind = n2;
    }

    @Override
    public final Object k(Object object) {
        // Both handled kinds pass the Token to r0.b0.c.l.e with the label it and return getId().
        // Any other kind throws a NullPointerException.
        int n2 = this.kind;
        if (n2 != 0) {
            if (n2 != 1) {
                throw null;
            }
            Token token = (Token) object;
            r0.b0.c.l.e(token, "it");
            return token.getId();
        }
        Token token = (Token) object;
        r0.b0.c.l.e(token, "it");
        return token.getId();
    }
}
