/*
 * Immutable value describing the selected swap: token A with its asset record, token B, and the
 * pair, quote and price records. Other code reads tokenA's asset balance for the sell slider and
 * swaps tokenA and tokenB to reverse direction. The constructor rejects any null argument, and
 * equals, hashCode and toString use all six fields.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.app.data.PairPrice;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.app.data.TokenPair;

import app.asset.TokenAsset;

public final class SwapResComponent {
    /**
     * The side whose id is passed first to reload; passing tokenB's id first instead reverses the
     * swap.
     */
    public final Token tokenA;
    /**
     * Its amountDecimal is the balance the sell slider takes a fraction of.
     */
    public final TokenAsset tokenAAsset;
    /**
     * The side whose id is passed second to reload, and the one kept when a token is picked while
     * isLoadingRecords is set.
     */
    public final Token tokenB;
    public final TokenPair pair;
    public final PairPrice pairPrice;
    public final QuotesItem quotesItem;

    /**
     * The argument order differs from the field order: the asset comes first and the price last,
     * with tokenA and tokenB second and third.
     */
    public SwapResComponent(TokenAsset tokenAAsset, Token tokenA, Token tokenB, TokenPair pair, QuotesItem quotesItem, PairPrice pairPrice) {
        Intrinsics.checkNotNullParameter(tokenAAsset, "tokenAAsset");
        Intrinsics.checkNotNullParameter(tokenA, "tokenA");
        Intrinsics.checkNotNullParameter(tokenB, "tokenB");
        Intrinsics.checkNotNullParameter(pair, "pair");
        Intrinsics.checkNotNullParameter(quotesItem, "quotesItem");
        Intrinsics.checkNotNullParameter(pairPrice, "pairPrice");
        this.tokenAAsset = tokenAAsset;
        this.tokenA = tokenA;
        this.tokenB = tokenB;
        this.pair = pair;
        this.quotesItem = quotesItem;
        this.pairPrice = pairPrice;
    }

    /**
     * Equality delegates to each record's own equals, so components built from separate but equal
     * records match only if those types compare by value.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SwapResComponent) {
                SwapResComponent swapResComponent = (SwapResComponent) obj;
                if (!Intrinsics.areEqual(this.tokenAAsset, swapResComponent.tokenAAsset) || !Intrinsics.areEqual(this.tokenA, swapResComponent.tokenA) || !Intrinsics.areEqual(this.tokenB, swapResComponent.tokenB) || !Intrinsics.areEqual(this.pair, swapResComponent.pair) || !Intrinsics.areEqual(this.quotesItem, swapResComponent.quotesItem) || !Intrinsics.areEqual(this.pairPrice, swapResComponent.pairPrice)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the field hashes as h*31 + next, in the order tokenAAsset, tokenA, tokenB, pair,
     * quotesItem, pairPrice; int overflow wraps.
     */
    public int hashCode() {
        TokenAsset tokenAsset = this.tokenAAsset;
        int i = 0;
        int hashCode = (tokenAsset != null ? tokenAsset.hashCode() : 0) * 31;
        Token token = this.tokenA;
        int hashCode2 = (hashCode + (token != null ? token.hashCode() : 0)) * 31;
        Token token2 = this.tokenB;
        int hashCode3 = (hashCode2 + (token2 != null ? token2.hashCode() : 0)) * 31;
        TokenPair tokenPair = this.pair;
        int hashCode4 = (hashCode3 + (tokenPair != null ? tokenPair.hashCode() : 0)) * 31;
        QuotesItem quotesItem2 = this.quotesItem;
        int hashCode5 = (hashCode4 + (quotesItem2 != null ? quotesItem2.hashCode() : 0)) * 31;
        PairPrice pairPrice2 = this.pairPrice;
        if (pairPrice2 != null) {
            i = pairPrice2.hashCode();
        }
        return hashCode5 + i;
    }

    /**
     * Prints each field by name in the same order hashCode uses, through each record's toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("SwapResComponent(tokenAAsset=");
        builder.append(this.tokenAAsset);
        builder.append(", tokenA=");
        builder.append(this.tokenA);
        builder.append(", tokenB=");
        builder.append(this.tokenB);
        builder.append(", pair=");
        builder.append(this.pair);
        builder.append(", quotesItem=");
        builder.append(this.quotesItem);
        builder.append(", pairPrice=");
        builder.append(this.pairPrice);
        builder.append(")");
        return builder.toString();
    }
}
