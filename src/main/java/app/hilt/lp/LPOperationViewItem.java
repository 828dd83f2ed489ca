/*
 * Immutable model for one liquidity pair row: an int id, the two tokens, a value description and
 * an optional list of info items. The constructor rejects null tokens and a null description, but
 * accepts null infoItems, which the adapter treats as no info dialog. equals, hashCode and
 * toString all cover the same five fields, id included, so two rows for the same pair with
 * different ids are unequal.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.meltanor.wallet.app.data.Token;

import app.zalrarel.ConfirmViewItem;



public final class LPOperationViewItem {

   public final int id;

   public final Token tokenA;

   public final Token tokenB;

   public final String valueDesc;

   public final List<ConfirmViewItem> infoItems;

   public LPOperationViewItem(int id, Token tokenA, Token tokenB, String valueDesc, List<ConfirmViewItem> infoItems) {
      super();
      Intrinsics.checkNotNullParameter(tokenA, "tokenA");
      Intrinsics.checkNotNullParameter(tokenB, "tokenB");
      Intrinsics.checkNotNullParameter(valueDesc, "valueDesc");
      this.id = id;
      this.tokenA = tokenA;
      this.tokenB = tokenB;
      this.valueDesc = valueDesc;
      this.infoItems = infoItems;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof LPOperationViewItem) {
            LPOperationViewItem that = (LPOperationViewItem)other;
            // Each field must match. infoItems is compared with Intrinsics.areEqual, so two nulls
            // count as equal and two lists compare by their own equals.
            if(this.id != that.id || !Intrinsics.areEqual(this.tokenA, that.tokenA) || !Intrinsics.areEqual(this.tokenB, that.tokenB) || !Intrinsics.areEqual(this.valueDesc, that.valueDesc) || !Intrinsics.areEqual(this.infoItems, that.infoItems)) {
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
      // Example with id 2 and hashes tokenA 1, tokenB 0, valueDesc 0 and null infoItems:
      // 2*31+1=63, 63*31+0=1953, 1953*31+0=60543, 60543*31+0=1876833, since null infoItems adds 0.
      int _hashCode0 = this.id * 31;
      Token _tokenA = this.tokenA;
      int _hashCode1 = _tokenA!=null ? _tokenA.hashCode() : 0;
      Token _tokenB = this.tokenB;
      int _hashCode2 = _tokenB!=null ? _tokenB.hashCode() : 0;
      String _valueDesc = this.valueDesc;
      int _hashCode3 = _valueDesc!=null ? _valueDesc.hashCode() : 0;
      List<ConfirmViewItem> _infoItems = this.infoItems;
      return 31*(31*(31*(_hashCode1+_hashCode0)+_hashCode2)+_hashCode3)+(_infoItems!=null ? _infoItems.hashCode() : 0);
   }

   @Override
   public String toString() {
      // Produces LPOperationViewItem(id=..., tokenA=..., tokenB=..., valueDesc=...,
      // infoItems=...), printing null when there are no info items.
      StringBuilder _s = new StringBuilder().append("LPOperationViewItem(id=");
      _s.append(id);
      _s.append(", tokenA=");
      _s.append(tokenA);
      _s.append(", tokenB=");
      _s.append(tokenB);
      _s.append(", valueDesc=");
      _s.append(valueDesc);
      _s.append(", infoItems=");
      _s.append(infoItems);
      _s.append(")");
      return _s.toString();
   }
}
