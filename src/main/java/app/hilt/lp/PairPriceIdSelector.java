/*
 * Shared stateless instance mapping a PairPrice to its getId(); k casts its argument, so any other
 * type throws ClassCastException.
 */
package app.hilt.lp;

import org.meltanor.wallet.app.data.PairPrice;

import r0.b0.b.l;
import r0.b0.c.m;

public final class PairPriceIdSelector extends m implements l {

    public static final PairPriceIdSelector INSTANCE;

    static {
        INSTANCE = new PairPriceIdSelector();
    }

    public PairPriceIdSelector() {
        super(1);
    }

    @Override
    public Object k(Object o) {
        PairPrice price = (PairPrice) o;
        r0.b0.c.l.e(price, "it");
        return price.getId();
    }
}
