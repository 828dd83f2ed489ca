package app.hilt.lp;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import org.meltanor.wallet.app.data.PairPrice;


/**
 * Maps a PairPrice to its id. It holds no state, so the single INSTANCE serves every caller.
 */
public final class PairPriceIdSelector extends Lambda implements Function1 {

    public static final PairPriceIdSelector INSTANCE;

    static {
        INSTANCE = new PairPriceIdSelector();
    }

    public PairPriceIdSelector() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        PairPrice price = (PairPrice) o;
        Intrinsics.checkNotNullParameter(price, "it");
        return price.getId();
    }
}
