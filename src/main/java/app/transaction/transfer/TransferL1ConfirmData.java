/*
 * Value object with final fields holding the details of an L1 transfer shown for confirmation:
 * token, destination, amount, display texts for amount and fee, and gas price and limit as
 * strings. The constructor rejects null for each field. The three ConfirmData getters expose the
 * display fields. equals, hashCode and toString cover all seven fields in declaration order.
 */
package app.transaction.transfer;

import org.meltanor.wallet.app.data.Token;

import app.text.TextHelpers;

public final class TransferL1ConfirmData extends ConfirmData {
    public final Token token;
    public final String toAddress;
    public final String amount;
    public final String amountDeciDesc;
    public final String feeDesc;
    public final String gasPrice;
    public final String gasLimit;

    public TransferL1ConfirmData(Token token, String toAddress, String amount, String amountDeciDesc, String feeDesc, String gasPrice, String gasLimit) {
        // Each check throws, naming the parameter, when a null is passed, so every field is
        // non-null once construction finishes.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toAddress, "toAddress");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amount, "amount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amountDeciDesc, "amountDeciDesc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feeDesc, "feeDesc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gasPrice, "gasPrice");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gasLimit, "gasLimit");
        this.token = token;
        this.toAddress = toAddress;
        this.amount = amount;
        this.amountDeciDesc = amountDeciDesc;
        this.feeDesc = feeDesc;
        this.gasPrice = gasPrice;
        this.gasLimit = gasLimit;
    }

    @Override
    public String getAmountDeciDesc() {
        return amountDeciDesc;
    }

    @Override
    public String getFeeDesc() {
        return feeDesc;
    }

    @Override
    public String getToAddress() {
        return toAddress;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be a
        // TransferL1ConfirmData whose seven fields all match by areEqual, which treats two nulls
        // as equal.
        if (this != other) {
            if (other instanceof TransferL1ConfirmData) {
                TransferL1ConfirmData that = (TransferL1ConfirmData) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.token, that.token) && kotlin.jvm.internal.Intrinsics.areEqual(this.toAddress, that.toAddress) && kotlin.jvm.internal.Intrinsics.areEqual(this.amount, that.amount) && kotlin.jvm.internal.Intrinsics.areEqual(this.amountDeciDesc, that.amountDeciDesc) && kotlin.jvm.internal.Intrinsics.areEqual(this.feeDesc, that.feeDesc) && kotlin.jvm.internal.Intrinsics.areEqual(this.gasPrice, that.gasPrice) && kotlin.jvm.internal.Intrinsics.areEqual(this.gasLimit, that.gasLimit)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Token token = this.token;
        int hash = 0;
        // Fold with multiplier 31: h = (((((token*31 + toAddress)*31 + amount)*31 +
        // amountDeciDesc)*31 + feeDesc)*31 + gasPrice)*31 + gasLimit, with a null field counting
        // as 0 and int overflow wrapping. If every field hashed to 1, the result would be 31^6 +
        // 31^5 + ... + 31 + 1 = 917087137.
        int i = (token != null ? token.hashCode() : 0) * 31;
        String str = this.toAddress;
        int i1 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.amount;
        int i12 = (i1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.amountDeciDesc;
        int i13 = (i12 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.feeDesc;
        int i14 = (i13 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.gasPrice;
        int i15 = (i14 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.gasLimit;
        if (str6 != null) {
            hash = str6.hashCode();
        }
        return i15 + hash;
    }

    @Override
    public String toString() {
        // Yields TransferL1ConfirmData(token=..., toAddress=..., amount=..., amountDeciDesc=...,
        // feeDesc=..., gasPrice=..., gasLimit=...), with the token part taken from Token's own
        // string form.
        return TextHelpers.appendTwoStrings(TextHelpers.stringToBuilder("TransferL1ConfirmData(token=").append(this.token).append(", toAddress=").append(this.toAddress).append(", amount=").append(this.amount).append(", amountDeciDesc=").append(this.amountDeciDesc).append(", feeDesc=").append(this.feeDesc).append(", gasPrice=").append(this.gasPrice).append(", gasLimit="), this.gasLimit, ")");
    }

}
