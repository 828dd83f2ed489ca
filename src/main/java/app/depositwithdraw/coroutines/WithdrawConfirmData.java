/*
 * Holds what a withdraw confirmation needs: the wallet, token, destination address, amount and
 * fee, plus four display strings returned through the ConfirmData accessors. Fields are final and
 * assigned once, so an instance is a fixed snapshot. Unlike the deposit data it carries a single
 * fee value rather than a gas price and limit. equals, hashCode and toString each cover all nine
 * fields in declaration order.
 */
package app.depositwithdraw.coroutines;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.wallet.data.WalletInfo;

public final class WithdrawConfirmData extends ConfirmData {
   public final WalletInfo walletInfo;

   public final Token token;

   /**
    * The destination is kept as a plain string; nothing here checks its format.
    */
   public final String toEthAddress;

   public final BigInteger amount;

   public final BigInteger fee;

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
    * Arguments are stored as given, with no checks. Nulls are allowed and are handled by equals,
    * hashCode and toString.
    */
   public WithdrawConfirmData(WalletInfo walletInfo, Token token, String toEthAddress,
         BigInteger amount, BigInteger fee, String directionDesc, String amountDesc,
         String feeTypeDesc, String feeDesc) {
      this.walletInfo = walletInfo;
      this.token = token;
      this.toEthAddress = toEthAddress;
      this.amount = amount;
      this.fee = fee;
      this.directionDesc = directionDesc;
      this.amountDesc = amountDesc;
      this.feeTypeDesc = feeTypeDesc;
      this.feeDesc = feeDesc;
   }

   @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof WithdrawConfirmData)) return false;
      WithdrawConfirmData that = (WithdrawConfirmData) o;
      // Intrinsics.areEqual is null-safe: two nulls compare equal and a null never equals a
      // non-null value. Every field must match for true.
      return Intrinsics.areEqual(walletInfo, that.walletInfo) &&
            Intrinsics.areEqual(token, that.token) &&
            Intrinsics.areEqual(toEthAddress, that.toEthAddress) &&
            Intrinsics.areEqual(amount, that.amount) &&
            Intrinsics.areEqual(fee, that.fee) &&
            Intrinsics.areEqual(directionDesc, that.directionDesc) &&
            Intrinsics.areEqual(amountDesc, that.amountDesc) &&
            Intrinsics.areEqual(feeTypeDesc, that.feeTypeDesc) &&
            Intrinsics.areEqual(feeDesc, that.feeDesc);
   }

   @Override public int hashCode() {
      // A null field adds 0, and the total is multiplied by 31 before each next field. Objects
      // equal under equals therefore hash alike, and position matters, so swapping the amount and
      // fee values generally changes the hash; with all fields null the result is 0.
      int result = walletInfo != null ? walletInfo.hashCode() : 0;
      result = 31 * result + (token != null ? token.hashCode() : 0);
      result = 31 * result + (toEthAddress != null ? toEthAddress.hashCode() : 0);
      result = 31 * result + (amount != null ? amount.hashCode() : 0);
      result = 31 * result + (fee != null ? fee.hashCode() : 0);
      result = 31 * result + (directionDesc != null ? directionDesc.hashCode() : 0);
      result = 31 * result + (amountDesc != null ? amountDesc.hashCode() : 0);
      result = 31 * result + (feeTypeDesc != null ? feeTypeDesc.hashCode() : 0);
      result = 31 * result + (feeDesc != null ? feeDesc.hashCode() : 0);
      return result;
   }

   @Override public String toString() {
      // Null fields print as "null" through StringBuilder.append.
      StringBuilder builder = new StringBuilder();
      builder.append("WithdrawConfirmData(walletInfo=");
      builder.append(walletInfo);
      builder.append(", token=");
      builder.append(token);
      builder.append(", toEthAddress=");
      builder.append(toEthAddress);
      builder.append(", amount=");
      builder.append(amount);
      builder.append(", fee=");
      builder.append(fee);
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
