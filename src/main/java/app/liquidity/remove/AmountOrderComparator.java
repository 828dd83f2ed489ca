/*
 * Orders TokenSelectData by balance from largest to smallest through one shared instance; for
 * example, balances 5, 2, 9 sort as 9, 5, 2.
 */
package app.liquidity.remove;

import java.util.Comparator;

import app.zalrarel.TokenSelectData;

public final class AmountOrderComparator<T> implements Comparator {
    public static final AmountOrderComparator INSTANCE;

    static {
        INSTANCE = new AmountOrderComparator();
    }

    @Override
    public final int compare(final Object t, final Object t2) {
        return ((TokenSelectData)t).balance.compareTo(((TokenSelectData)t2).balance) * -1;
    }
}
