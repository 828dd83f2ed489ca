/*
 * Immutable row for the quotes list, holding a numeric id, two tokens and four display strings.
 * The constructor rejects null for every reference argument. equals compares all seven fields, and
 * hashCode folds them in the same order, so equal items share a hash. toString prints them with
 * the id labelled id.
 */
package app.quotes.list;

import org.meltanor.wallet.app.data.Token;

import kotlin.jvm.internal.Intrinsics;

public final class QuotesViewItem {
    public final String diff;
    /**
     * QuoteDetailClickListener passes this value to startWithSwapPair when the row is tapped.
     */
    public final int itemId;
    public final String price;
    public final String rate;
    public final Token tokenA;
    public final Token tokenB;
    public final String value24;

    /**
     * Each Intrinsics check throws with the parameter's name when a reference argument is null,
     * and itemId is a primitive so it has no check.
     */
    public QuotesViewItem(int itemId, Token tokenA, Token tokenB, String rate, String value24, String price, String diff) {
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        Intrinsics.checkNotNullParameter(rate, "rate");
        Intrinsics.checkNotNullParameter(value24, "value24");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(diff, "diff");
        this.itemId = itemId;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.rate = rate;
        this.value24 = value24;
        this.price = price;
        this.diff = diff;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference counts as equal at once. Any other object must be a QuotesViewItem
        // that matches on id and on all six reference fields, compared with areEqual.
        if (this != other) {
            if (other instanceof QuotesViewItem) {
                QuotesViewItem item = (QuotesViewItem)other;
                if (this.itemId != item.itemId || !Intrinsics.areEqual(this.tokenA, item.tokenA) || !Intrinsics.areEqual(this.tokenB, item.tokenB) || !Intrinsics.areEqual(this.rate, item.rate) || !Intrinsics.areEqual(this.value24, item.value24) || !Intrinsics.areEqual(this.price, item.price) || !Intrinsics.areEqual(this.diff, item.diff)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts at itemId times 31, and each later field's hash is added and then
        // multiplied by 31, with a null field adding 0. For example, itemId 2 gives 62 before
        // tokenA's hash is added.
        int result = this.itemId * 31;
        Token token = this.tokenA;
        int diffHash = 0;
        int tokenAHash;
        if (token != null) {
            tokenAHash = token.hashCode();
        } else {
            tokenAHash = 0;
        }

        token = this.tokenB;
        int tokenBHash;
        if (token != null) {
            tokenBHash = token.hashCode();
        } else {
            tokenBHash = 0;
        }

        String text = this.rate;
        int rateHash;
        if (text != null) {
            rateHash = text.hashCode();
        } else {
            rateHash = 0;
        }

        text = this.value24;
        int value24Hash;
        if (text != null) {
            value24Hash = text.hashCode();
        } else {
            value24Hash = 0;
        }

        text = this.price;
        int priceHash;
        if (text != null) {
            priceHash = text.hashCode();
        } else {
            priceHash = 0;
        }

        text = this.diff;
        if (text != null) {
            diffHash = text.hashCode();
        }

        // With itemId 1 and every other hash 0, the result is 31 to the sixth power, 887503681.
        // Larger sums wrap around as int arithmetic does.
        return (((((result + tokenAHash) * 31 + tokenBHash) * 31 + rateHash) * 31 + value24Hash) * 31 + priceHash) * 31 + diffHash;
    }

    @Override
    public String toString() {
        // The output takes the form QuotesViewItem(id=3, tokenA=..., ...), using each token's own
        // toString.
        StringBuilder builder = new StringBuilder();
        builder.append("QuotesViewItem(id=");
        builder.append(this.itemId);
        builder.append(", tokenA=");
        builder.append(this.tokenA);
        builder.append(", tokenB=");
        builder.append(this.tokenB);
        builder.append(", rate=");
        builder.append(this.rate);
        builder.append(", value24=");
        builder.append(this.value24);
        builder.append(", price=");
        builder.append(this.price);
        builder.append(", diff=");
        builder.append(this.diff);
        builder.append(")");
        return builder.toString();
    }
}
