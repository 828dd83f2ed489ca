/*
 * Immutable value for one token row: an id, a symbol, an icon string and a balance string. equals,
 * hashCode and toString all go by these four fields. The constructor rejects null symbol, icon or
 * balance, so those fields always hold strings.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import app.text.TextHelpers;

public final class TokenPriceData {
   public final int id;
   public final String symbol;
   public final String icon;
   public final String balance;

   public TokenPriceData(int id, String symbol, String icon, String balance) {
      // A null argument throws here, before any field is set.
      Intrinsics.checkNotNullParameter(symbol, "symbol");
      Intrinsics.checkNotNullParameter(icon, "icon");
      Intrinsics.checkNotNullParameter(balance, "balance");
      this.id = id;
      this.symbol = symbol;
      this.icon = icon;
      this.balance = balance;
   }

   @Override
   public int hashCode() {
      // Fields are folded in with a multiplier of 31, in declaration order. For example, id 1
      // starts at 31 before the symbol's hash is added.
      int result = this.id * 31;
      String symbol = this.symbol;
      result = (result + (symbol != null ? symbol.hashCode() : 0)) * 31;
      String icon = this.icon;
      result = (result + (icon != null ? icon.hashCode() : 0)) * 31;
      String balance = this.balance;
      return result + (balance != null ? balance.hashCode() : 0);
   }

   @Override
   public String toString() {
      // The helper appends the balance and the closing ")" to the builder, giving
      // TokenPriceListData(id=..., balance=...).
      return TextHelpers.appendTwoStrings(TextHelpers.stringToBuilder("TokenPriceListData(id=").append(this.id)
            .append(", symbol=").append(this.symbol).append(", icon=").append(this.icon).append(", balance="),
            this.balance, ")");
   }

   @Override
   public boolean equals(Object other) {
      // Same reference returns true at once.
      if (this != other) {
         if (other instanceof TokenPriceData) {
            TokenPriceData data = (TokenPriceData)other;
            // All four fields must match exactly, including the balance string, so "1.0" and
            // "1.00" count as different.
            if (this.id == data.id && Intrinsics.areEqual(this.symbol, data.symbol) && Intrinsics.areEqual(this.icon, data.icon)
                  && Intrinsics.areEqual(this.balance, data.balance)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }
}
