/*
 * Shared key selector that maps a TokenAssetItem to its token's id. TokenBOptionsLoader uses it to
 * index held assets by token id, and a null item fails the not-null check.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import app.asset.TokenAssetItem;

public final class TokenIdMapper extends Lambda implements Function1 {
    public static final TokenIdMapper INSTANCE;

    static {
        INSTANCE = new TokenIdMapper();
    }

    public TokenIdMapper() {
        super(1);
    }

    @Override
    public Object invoke(final Object p1) {
        final TokenAssetItem it = (TokenAssetItem)p1;
        Intrinsics.checkNotNullParameter(it, "it");
        // The int id is boxed to an Integer, matching the Integer keys used for lookups in
        // TokenBOptionsLoader.
        return it.token.getId();
    }
}
