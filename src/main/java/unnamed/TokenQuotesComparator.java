/*
 * Compares two Pair elements for sorting quote rows. In each element the first value is a
 * QuotesItem and the second is a Pair whose first value is a Token. The id picks the key: the
 * token's symbol, or the quote's price or diff parsed as a double, with a missing or unparseable
 * number taken as 0.0. For ids 0, 1 and 2 the left element's key is passed first to the shared
 * helper, and for ids 3, 4 and 5 the two keys are passed the other way round.
 */
package unnamed;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.text.StringsKt;

import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;

/**
 * Orders quote pairs; {@link #id} 0/3 sort by symbol, 1/4 by price, 2/5 by diff,
 * the lower of each ascending and the higher descending.
 */
public final class TokenQuotesComparator<T> implements Comparator<T> {
    /**
     * Fixed at construction; any value outside 0 to 5 makes compare throw NullPointerException.
     */
    public final int id;

    public TokenQuotesComparator(int i) {
        this.id = i;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        int i = this.id;
        // Both keys default to 0.0, so a null or non-numeric price or diff gives the same key as
        // the string "0".
        double d = 0.0d;
        double d2 = 0.0d;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i == 5) {
                                // Id 5: the right element's diff goes into d2 and is passed first,
                                // the left one's second.
                                Pair rightPair = (Pair) t2;
                                Double rightDiff = StringsKt.toDoubleOrNull(((QuotesItem) rightPair.getFirst()).getDiff());
                                if (rightDiff != null) {
                                    d2 = rightDiff.doubleValue();
                                }
                                Pair leftPair = (Pair) t;
                                Double leftDiff = StringsKt.toDoubleOrNull(((QuotesItem) leftPair.getFirst()).getDiff());
                                if (leftDiff != null) {
                                    d = leftDiff.doubleValue();
                                }
                                return e1.f.a.n.I(d2, d);
                            }
                            throw null;
                        }
                        // Id 4: the right element's price goes into d2 and becomes the first
                        // argument.
                        Pair rightPair = (Pair) t2;
                        Double rightPrice = StringsKt.toDoubleOrNull(((QuotesItem) rightPair.getFirst()).getPrice());
                        if (rightPrice != null) {
                            d2 = rightPrice.doubleValue();
                        }
                        Pair leftPair = (Pair) t;
                        Double leftPrice = StringsKt.toDoubleOrNull(((QuotesItem) leftPair.getFirst()).getPrice());
                        if (leftPrice != null) {
                            d = leftPrice.doubleValue();
                        }
                        return e1.f.a.n.I(d2, d);
                    }
                    // Id 3: the symbols are passed right element first, then left.
                    return e1.f.a.n.I(((Token) ((Pair) ((Pair) t2).getSecond()).getFirst()).getSymbol(), ((Token) ((Pair) ((Pair) t).getSecond()).getFirst()).getSymbol());
                }
                // Id 2: the left element's diff goes into d2 and is passed first.
                Pair leftPair = (Pair) t;
                Double leftDiff = StringsKt.toDoubleOrNull(((QuotesItem) leftPair.getFirst()).getDiff());
                if (leftDiff != null) {
                    d2 = leftDiff.doubleValue();
                }
                Pair rightPair = (Pair) t2;
                Double rightDiff = StringsKt.toDoubleOrNull(((QuotesItem) rightPair.getFirst()).getDiff());
                if (rightDiff != null) {
                    d = rightDiff.doubleValue();
                }
                return e1.f.a.n.I(d2, d);
            }
            // Id 1: the left element's price becomes the first argument, the right one's the
            // second.
            Pair leftPair = (Pair) t;
            Double leftPrice = StringsKt.toDoubleOrNull(((QuotesItem) leftPair.getFirst()).getPrice());
            if (leftPrice != null) {
                d2 = leftPrice.doubleValue();
            }
            Pair rightPair = (Pair) t2;
            Double rightPrice = StringsKt.toDoubleOrNull(((QuotesItem) rightPair.getFirst()).getPrice());
            if (rightPrice != null) {
                d = rightPrice.doubleValue();
            }
            return e1.f.a.n.I(d2, d);
        }
        // Id 0: the left element's symbol is passed first and the right one's second.
        return e1.f.a.n.I(((Token) ((Pair) ((Pair) t).getSecond()).getFirst()).getSymbol(), ((Token) ((Pair) ((Pair) t2).getSecond()).getFirst()).getSymbol());
    }
}
