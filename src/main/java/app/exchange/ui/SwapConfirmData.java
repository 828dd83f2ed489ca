/*
 * Immutable value holding what a swap confirmation shows: a pair address, the input and output
 * tokens, and the amount, fee, price and fluctuation texts. The constructor rejects any null
 * argument. equals, hashCode and toString cover all eleven fields in one fixed order, so two
 * instances with equal fields behave as the same key in hash-based collections.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.app.data.Token;

public final class SwapConfirmData {
    /**
     * Amounts and fees are held as strings, not numbers, so equality compares text: "1.0" and "1"
     * differ even though they are the same amount.
     */
    public final String amountIn;
    public final String amountOutMin;
    public final String estimateOut;
    public final String estimatePriceDesc;
    public final String feeIn;
    public final String fluctuationDecimalDesc;
    public final String fluctuationPercentageDesc;
    public final String minBuyDesc;
    public final String pairAddress;
    /**
     * Tokens are compared with Token.equals, so whether two confirmations match depends on how
     * Token defines equality.
     */
    public final Token tokenIn;
    public final Token tokenOut;

    /**
     * The parameter order differs from the field declaration order: amountIn, estimateOut,
     * amountOutMin and feeIn are the fourth to seventh arguments. All eight trailing parameters
     * are Strings, so a call that swaps two of them still compiles and silently mislabels the
     * values.
     */
    public SwapConfirmData(String pairAddress, Token tokenIn, Token tokenOut, String amountIn, String estimateOut, String amountOutMin, String feeIn, String estimatePriceDesc, String fluctuationPercentageDesc, String minBuyDesc, String fluctuationDecimalDesc) {
        // Every check runs before any field is assigned, so a null argument throws and no instance
        // is created.
        Intrinsics.checkNotNullParameter(pairAddress, "pairAddress");
        Intrinsics.checkNotNullParameter(tokenIn, "tokenIn");
        Intrinsics.checkNotNullParameter(tokenOut, "tokenOut");
        Intrinsics.checkNotNullParameter(amountIn, "amountIn");
        Intrinsics.checkNotNullParameter(estimateOut, "estimateOut");
        Intrinsics.checkNotNullParameter(amountOutMin, "amountOutMin");
        Intrinsics.checkNotNullParameter(feeIn, "feeIn");
        Intrinsics.checkNotNullParameter(estimatePriceDesc, "estimatePriceDesc");
        Intrinsics.checkNotNullParameter(fluctuationPercentageDesc, "fluctuationPercentageDesc");
        Intrinsics.checkNotNullParameter(minBuyDesc, "minBuyDesc");
        Intrinsics.checkNotNullParameter(fluctuationDecimalDesc, "fluctuationDecimalDesc");
        this.pairAddress = pairAddress;
        this.tokenIn = tokenIn;
        this.tokenOut = tokenOut;
        this.amountIn = amountIn;
        this.estimateOut = estimateOut;
        this.amountOutMin = amountOutMin;
        this.feeIn = feeIn;
        this.estimatePriceDesc = estimatePriceDesc;
        this.fluctuationPercentageDesc = fluctuationPercentageDesc;
        this.minBuyDesc = minBuyDesc;
        this.fluctuationDecimalDesc = fluctuationDecimalDesc;
    }

    public boolean equals(Object obj) {
        // Identity returns true at once; any object that is not a SwapConfirmData, including null,
        // is unequal.
        if (this != obj) {
            if (obj instanceof SwapConfirmData) {
                SwapConfirmData swapConfirmData = (SwapConfirmData) obj;
                // The comparison stops at the first differing field, checked from pairAddress
                // through fluctuationDecimalDesc.
                if (!Intrinsics.areEqual(this.pairAddress, swapConfirmData.pairAddress) || !Intrinsics.areEqual(this.tokenIn, swapConfirmData.tokenIn) || !Intrinsics.areEqual(this.tokenOut, swapConfirmData.tokenOut) || !Intrinsics.areEqual(this.amountIn, swapConfirmData.amountIn) || !Intrinsics.areEqual(this.estimateOut, swapConfirmData.estimateOut) || !Intrinsics.areEqual(this.amountOutMin, swapConfirmData.amountOutMin) || !Intrinsics.areEqual(this.feeIn, swapConfirmData.feeIn) || !Intrinsics.areEqual(this.estimatePriceDesc, swapConfirmData.estimatePriceDesc) || !Intrinsics.areEqual(this.fluctuationPercentageDesc, swapConfirmData.fluctuationPercentageDesc) || !Intrinsics.areEqual(this.minBuyDesc, swapConfirmData.minBuyDesc) || !Intrinsics.areEqual(this.fluctuationDecimalDesc, swapConfirmData.fluctuationDecimalDesc)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the field hashes as h = h*31 + next, from pairAddress to fluctuationDecimalDesc; int
     * overflow simply wraps. Reordering these steps changes every hash value, but it stays
     * consistent with equals as long as the same fields are used.
     */
    public int hashCode() {
        String str = this.pairAddress;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        Token token = this.tokenIn;
        int hashCode2 = (hashCode + (token != null ? token.hashCode() : 0)) * 31;
        Token token2 = this.tokenOut;
        int hashCode3 = (hashCode2 + (token2 != null ? token2.hashCode() : 0)) * 31;
        String str2 = this.amountIn;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.estimateOut;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.amountOutMin;
        int hashCode6 = (hashCode5 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.feeIn;
        int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.estimatePriceDesc;
        int hashCode8 = (hashCode7 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.fluctuationPercentageDesc;
        int hashCode9 = (hashCode8 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.minBuyDesc;
        int hashCode10 = (hashCode9 + (str8 != null ? str8.hashCode() : 0)) * 31;
        String str9 = this.fluctuationDecimalDesc;
        if (str9 != null) {
            i = str9.hashCode();
        }
        return hashCode10 + i;
    }

    /**
     * Prints every field by name in constructor order; the tokens appear through Token.toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("SwapConfirmData(pairAddress=");
        builder.append(this.pairAddress);
        builder.append(", tokenIn=");
        builder.append(this.tokenIn);
        builder.append(", tokenOut=");
        builder.append(this.tokenOut);
        builder.append(", amountIn=");
        builder.append(this.amountIn);
        builder.append(", estimateOut=");
        builder.append(this.estimateOut);
        builder.append(", amountOutMin=");
        builder.append(this.amountOutMin);
        builder.append(", feeIn=");
        builder.append(this.feeIn);
        builder.append(", estimatePriceDesc=");
        builder.append(this.estimatePriceDesc);
        builder.append(", fluctuationPercentageDesc=");
        builder.append(this.fluctuationPercentageDesc);
        builder.append(", minBuyDesc=");
        builder.append(this.minBuyDesc);
        builder.append(", fluctuationDecimalDesc=");
        builder.append(this.fluctuationDecimalDesc);
        builder.append(")");
        return builder.toString();
    }
}
