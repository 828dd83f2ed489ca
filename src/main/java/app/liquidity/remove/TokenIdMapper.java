package app.liquidity.remove;

import app.asset.TokenAssetItem;

/**
 * Maps a TokenAssetItem to its token's id, boxed as Integer for use as a map key.
 */
public final class TokenIdMapper extends r0.b0.c.m implements r0.b0.b.l {
    public static final TokenIdMapper INSTANCE;

    static {
        INSTANCE = new TokenIdMapper();
    }

    public TokenIdMapper() {
        super(1);
    }

    @Override
    public Object k(final Object p1) {
        final TokenAssetItem it = (TokenAssetItem)p1;
        r0.b0.c.l.e(it, "it");
        return it.token.getId();
    }
}
