/*
 * Immutable row value for the home token-price list. HomeStateObserver builds one per token
 * overview, TokenPriceViewHolder binds it, and TokenPriceClickListener uses pairId to open the
 * swap pair.
 */
package app.home.list;

import kotlin.jvm.internal.Intrinsics;

public final class HomePairViewItem {
    /**
     * First holds the formatted percentage change text and second the colour resource id chosen
     * from the sign of the change. Both texts on the card use that colour.
     */
    public final kotlin.Pair<String, Integer> increase2ColorRes;
    public final String pair;
    public final int pairId;
    public final String price;

    /**
     * Arguments run pairId, pair, increase2ColorRes, price. A null pair string, Pair or price is
     * rejected, so the reference fields are never null.
     */
    public HomePairViewItem(int pairId2, String pair2, kotlin.Pair<String, Integer> increase2ColorRes2, String price2) {
        Intrinsics.checkNotNullParameter(pair2, "pair");
        Intrinsics.checkNotNullParameter(increase2ColorRes2, "increase2ColorRes");
        Intrinsics.checkNotNullParameter(price2, "price");
        this.pairId = pairId2;
        this.pair = pair2;
        this.increase2ColorRes = increase2ColorRes2;
        this.price = price2;
    }

    @Override
    public boolean equals(Object other) {
        // increase2ColorRes is compared with Pair equality, so two items match only when both the
        // text and the colour id agree.
        return this == other || ((other instanceof HomePairViewItem) && this.pairId == ((HomePairViewItem) other).pairId && Intrinsics.areEqual(this.pair, ((HomePairViewItem) other).pair) && Intrinsics.areEqual(this.increase2ColorRes, ((HomePairViewItem) other).increase2ColorRes) && Intrinsics.areEqual(this.price, ((HomePairViewItem) other).price));
    }

    @Override
    public int hashCode() {
        return (((((((0 * 31) + this.pairId) * 31) + (this.pair != null ? this.pair.hashCode() : 0)) * 31) + (this.increase2ColorRes != null ? this.increase2ColorRes.hashCode() : 0)) * 31) + (this.price != null ? this.price.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("HomePairViewItem(");
        stringBuilder.append("pairId=").append(this.pairId).append(", pair=").append(this.pair).append(", increase2ColorRes=").append(this.increase2ColorRes).append(", price=").append(this.price).append(")");
        return stringBuilder.toString();
    }
}
