/*
 * Immutable value for one token pair row: an id, two tokens, a rate kept as a string, and an
 * anchored token. equals, hashCode and toString all go by these five fields. The constructor
 * rejects null in the four reference fields, so equality compares real values.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextHelpers;

import org.meltanor.wallet.app.data.Token;

public final class TokenPairData {
   public final int id;
   public final Token tokenA;
   public final Token tokenB;
   public final String rate;
   public final Token anchored;

   public TokenPairData(int id, Token tokenA, Token tokenB, String rate, Token anchored) {
      // These checks throw before any field is set, so a null never gets stored.
      Intrinsics.checkNotNullParameter(tokenA, "tokenA");
      Intrinsics.checkNotNullParameter(tokenB, "tokenB");
      Intrinsics.checkNotNullParameter(rate, "rate");
      Intrinsics.checkNotNullParameter(anchored, "anchored");
      this.id = id;
      this.tokenA = tokenA;
      this.tokenB = tokenB;
      this.rate = rate;
      this.anchored = anchored;
   }

   @Override
   public int hashCode() {
      // Each field's hash is added and the running total is multiplied by 31, so field order
      // matters. Swapping tokenA and tokenB usually gives a different hash even with the same
      // tokens.
      int result = this.id * 31;
      Token tokenA = this.tokenA;
      result = (result + (tokenA != null ? tokenA.hashCode() : 0)) * 31;
      Token tokenB = this.tokenB;
      result = (result + (tokenB != null ? tokenB.hashCode() : 0)) * 31;
      String rate = this.rate;
      result = (result + (rate != null ? rate.hashCode() : 0)) * 31;
      Token anchored = this.anchored;
      return result + (anchored != null ? anchored.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Output starts with the label TokenPairListData, then lists each field as name=value.
      return TextHelpers.stringToBuilder("TokenPairListData(id=").append(this.id).append(", tokenA=").append(this.tokenA)
            .append(", tokenB=").append(this.tokenB).append(", rate=").append(this.rate).append(", anchored=")
            .append(this.anchored).append(")").toString();
   }

   @Override
   public boolean equals(Object other) {
      // Same reference returns true without comparing fields.
      if (this != other) {
         if (other instanceof TokenPairData) {
            TokenPairData data = (TokenPairData)other;
            // All five fields must match. Tokens are compared with their own equals, which keeps
            // this in step with hashCode using the same fields.
            if (this.id == data.id && Intrinsics.areEqual(this.tokenA, data.tokenA) && Intrinsics.areEqual(this.tokenB, data.tokenB)
                  && Intrinsics.areEqual(this.rate, data.rate) && Intrinsics.areEqual(this.anchored, data.anchored)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }
}
