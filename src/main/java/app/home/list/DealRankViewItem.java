/*
 * Immutable value for one deal-rank row, read by DealRankViewHolder.bind for its texts and by
 * DealRankClickListener for its id. equals, hashCode and toString all cover the four fields.
 */
package app.home.list;

import kotlin.jvm.internal.Intrinsics;

public final class DealRankViewItem {
    public final int id;
    public final String price;
    public final String symbol;
    public final String amount24;

    /**
     * Arguments come in the order id, symbol, price, amount24, which differs from the field order.
     * Null strings are rejected, so the three string fields are never null afterwards.
     */
    public DealRankViewItem(int id2, String symbol2, String price2, String amount242) {
        Intrinsics.checkNotNullParameter(symbol2, "symbol");
        Intrinsics.checkNotNullParameter(price2, "price");
        Intrinsics.checkNotNullParameter(amount242, "amount24");
        this.id = id2;
        this.symbol = symbol2;
        this.price = price2;
        this.amount24 = amount242;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || ((other instanceof DealRankViewItem) && this.id == ((DealRankViewItem) other).id && Intrinsics.areEqual(this.symbol, ((DealRankViewItem) other).symbol) && Intrinsics.areEqual(this.price, ((DealRankViewItem) other).price) && Intrinsics.areEqual(this.amount24, ((DealRankViewItem) other).amount24));
    }

    @Override
    public int hashCode() {
        // The leading 0 * 31 is zero, so the result is ((id * 31 + symbol hash) * 31 + price hash)
        // * 31 + amount24 hash, wrapping on int overflow. The null branches never apply.
        return (((((((0 * 31) + this.id) * 31) + (this.symbol != null ? this.symbol.hashCode() : 0)) * 31) + (this.price != null ? this.price.hashCode() : 0)) * 31) + (this.amount24 != null ? this.amount24.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DealRankViewItem(");
        stringBuilder.append("id=").append(this.id).append(", symbol=").append(this.symbol).append(", price=").append(this.price).append(", amount24=").append(this.amount24).append(")");
        return stringBuilder.toString();
    }
}
