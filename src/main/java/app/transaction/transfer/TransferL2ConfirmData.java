/*
 * Value object with final fields holding the details of an L2 transfer shown for confirmation:
 * token, destination, amount, display texts for amount and fee, and a single fee string in place
 * of gas price and limit. Every constructor argument must be non-null. The ConfirmData getters
 * return the display fields. equals, hashCode and toString use all six fields in declaration
 * order.
 */
package app.transaction.transfer;

import org.meltanor.wallet.app.data.Token;

import app.text.TextHelpers;

public final class TransferL2ConfirmData extends ConfirmData {
    public final Token token;
    public final String toAddress;
    public final String amount;
    public final String amountDeciDesc;
    public final String feeDesc;
    public final String fee;

    public TransferL2ConfirmData(Token token, String toAddress, String amount, String amountDeciDesc, String feeDesc, String fee) {
        // A null argument throws immediately with the parameter's name, so no instance ever holds
        // a null field.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(token, "token");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toAddress, "toAddress");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amount, "amount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amountDeciDesc, "amountDeciDesc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feeDesc, "feeDesc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fee, "fee");
        this.token = token;
        this.toAddress = toAddress;
        this.amount = amount;
        this.amountDeciDesc = amountDeciDesc;
        this.feeDesc = feeDesc;
        this.fee = fee;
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
        // Identity short-circuits to true; any other object must be a TransferL2ConfirmData with
        // all six fields equal by areEqual, where two nulls count as equal.
        if (this != other) {
            if (other instanceof TransferL2ConfirmData) {
                TransferL2ConfirmData that = (TransferL2ConfirmData) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.token, that.token) && kotlin.jvm.internal.Intrinsics.areEqual(this.toAddress, that.toAddress) && kotlin.jvm.internal.Intrinsics.areEqual(this.amount, that.amount) && kotlin.jvm.internal.Intrinsics.areEqual(this.amountDeciDesc, that.amountDeciDesc) && kotlin.jvm.internal.Intrinsics.areEqual(this.feeDesc, that.feeDesc) && kotlin.jvm.internal.Intrinsics.areEqual(this.fee, that.fee)) {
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
        // Fold with multiplier 31: h = ((((token*31 + toAddress)*31 + amount)*31 +
        // amountDeciDesc)*31 + feeDesc)*31 + fee, with nulls as 0 and overflow wrapping. With
        // every field hashing to 1 it gives 31^5 + ... + 31 + 1 = 29583456.
        int i = (token != null ? token.hashCode() : 0) * 31;
        String str = this.toAddress;
        int i1 = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.amount;
        int i12 = (i1 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.amountDeciDesc;
        int i13 = (i12 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.feeDesc;
        int i14 = (i13 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.fee;
        if (str5 != null) {
            hash = str5.hashCode();
        }
        return i14 + hash;
    }

    @Override
    public String toString() {
        // Yields TransferL2ConfirmData(token=..., toAddress=..., amount=..., amountDeciDesc=...,
        // feeDesc=..., fee=...) in declaration order, using Token's own string form.
        return TextHelpers.appendTwoStrings(TextHelpers.stringToBuilder("TransferL2ConfirmData(token=").append(this.token).append(", toAddress=").append(this.toAddress).append(", amount=").append(this.amount).append(", amountDeciDesc=").append(this.amountDeciDesc).append(", feeDesc=").append(this.feeDesc).append(", fee="), this.fee, ")");
    }

}
