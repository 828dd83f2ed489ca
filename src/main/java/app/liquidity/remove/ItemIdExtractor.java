/*
 * Stateless singleton function that maps a TokenAssetItem to the id of its token.
 */
package app.liquidity.remove;

import app.asset.TokenAssetItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemIdExtractor extends Lambda implements Function1 {
	public static final ItemIdExtractor INSTANCE = new ItemIdExtractor();

	@Override
	public Object invoke(Object o) {
		// An argument of any other type throws ClassCastException, and a null argument fails the
		// parameter check.
		TokenAssetItem it = (TokenAssetItem) o;
		Intrinsics.checkNotNullParameter(it, "it");
		return it.token.getId();
	}

	public ItemIdExtractor() {
		super(1);
	}
}
