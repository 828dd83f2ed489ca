/*
 * Holds what a deposit confirmation needs: the wallet, token, amount and gas settings that the
 * deposit task sends on-chain, plus four display strings returned through the ConfirmData
 * accessors. All fields are final and set once in the constructor, so an instance is a fixed
 * snapshot. equals, hashCode and toString each cover every field in declaration order.
 */
package app.depositwithdraw.coroutines;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.wallet.data.WalletInfo;

public final class DepositConfirmData extends ConfirmData {
   public final WalletInfo walletInfo;

   public final Token token;

   public final BigInteger amount;

   /**
    * Together with gasLimit this sets the fee check in the deposit task, which multiplies the two.
    * For example, 20000000000 × 100000 = 2000000000000000 base units.
    */
   public final BigInteger gasPrice;

   public final BigInteger gasLimit;

   public final String directionDesc;

   public final String amountDesc;

   public final String feeTypeDesc;

   public final String feeDesc;

   @Override public WalletInfo getWalletInfo() {
      return walletInfo;
   }

   @Override public String getDirectionDesc() {
      return directionDesc;
   }

   @Override public String getAmountDesc() {
      return amountDesc;
   }

   @Override public String getFeeTypeDesc() {
      return feeTypeDesc;
   }

   @Override public String getFeeDesc() {
      return feeDesc;
   }

   /**
    * No argument is checked, and nulls are stored as given. equals, hashCode and toString tolerate
    * them, but the deposit task reads gasPrice, gasLimit and walletInfo directly.
    */
   public DepositConfirmData(WalletInfo walletInfo, Token token, BigInteger amount,
         BigInteger gasPrice, BigInteger gasLimit, String directionDesc, String amountDesc,
         String feeTypeDesc, String feeDesc) {
      this.walletInfo = walletInfo;
      this.token = token;
      this.amount = amount;
      this.gasPrice = gasPrice;
      this.gasLimit = gasLimit;
      this.directionDesc = directionDesc;
      this.amountDesc = amountDesc;
      this.feeTypeDesc = feeTypeDesc;
      this.feeDesc = feeDesc;
   }

   @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof DepositConfirmData)) return false;
      DepositConfirmData that = (DepositConfirmData) o;
      // Intrinsics.areEqual is null-safe: two null fields count as equal and a null never equals a
      // non-null value. All nine fields must match for true.
      return Intrinsics.areEqual(walletInfo, that.walletInfo) &&
            Intrinsics.areEqual(token, that.token) &&
            Intrinsics.areEqual(amount, that.amount) &&
            Intrinsics.areEqual(gasPrice, that.gasPrice) &&
            Intrinsics.areEqual(gasLimit, that.gasLimit) &&
            Intrinsics.areEqual(directionDesc, that.directionDesc) &&
            Intrinsics.areEqual(amountDesc, that.amountDesc) &&
            Intrinsics.areEqual(feeTypeDesc, that.feeTypeDesc) &&
            Intrinsics.areEqual(feeDesc, that.feeDesc);
   }

   @Override public int hashCode() {
      // Each null field adds 0, and the running total is multiplied by 31 before the next field is
      // added. Objects that are equal under equals therefore hash alike, and with every field null
      // the result is 0.
      int result = walletInfo != null ? walletInfo.hashCode() : 0;
      result = 31 * result + (token != null ? token.hashCode() : 0);
      result = 31 * result + (amount != null ? amount.hashCode() : 0);
      result = 31 * result + (gasPrice != null ? gasPrice.hashCode() : 0);
      result = 31 * result + (gasLimit != null ? gasLimit.hashCode() : 0);
      result = 31 * result + (directionDesc != null ? directionDesc.hashCode() : 0);
      result = 31 * result + (amountDesc != null ? amountDesc.hashCode() : 0);
      result = 31 * result + (feeTypeDesc != null ? feeTypeDesc.hashCode() : 0);
      result = 31 * result + (feeDesc != null ? feeDesc.hashCode() : 0);
      return result;
   }

   @Override public String toString() {
      // Null fields print as "null" through StringBuilder.append.
      StringBuilder builder = new StringBuilder();
      builder.append("DepositConfirmData(walletInfo=");
      builder.append(walletInfo);
      builder.append(", token=");
      builder.append(token);
      builder.append(", amount=");
      builder.append(amount);
      builder.append(", gasPrice=");
      builder.append(gasPrice);
      builder.append(", gasLimit=");
      builder.append(gasLimit);
      builder.append(", directionDesc=");
      builder.append(directionDesc);
      builder.append(", amountDesc=");
      builder.append(amountDesc);
      builder.append(", feeTypeDesc=");
      builder.append(feeTypeDesc);
      builder.append(", feeDesc=");
      builder.append(feeDesc);
      builder.append(")");
      return builder.toString();
   }
}
