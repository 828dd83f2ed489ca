/*
 * Immutable row model pairing an AddRemoveLiquidityViewItem with two icon strings, an operation
 * label and a status color resource id. The constructor rejects null for each reference field.
 * equals, hashCode and toString all cover the same five fields, so two records with equal fields
 * behave as one key in hashed collections.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;


import app.trans.view.AddRemoveLiquidityViewItem;


public final class AddRemoveRecordWithIcon {

   public final AddRemoveLiquidityViewItem viewItem;

   public final String iconA;

   public final String iconB;

   public final String operation;

   public final int statusColorRes;

   public AddRemoveRecordWithIcon(AddRemoveLiquidityViewItem viewItem, String iconA, String iconB, String operation, int statusColorRes) {
      super();
      Intrinsics.checkNotNullParameter(viewItem, "viewItem");
      Intrinsics.checkNotNullParameter(iconA, "iconA");
      Intrinsics.checkNotNullParameter(iconB, "iconB");
      Intrinsics.checkNotNullParameter(operation, "operation");
      this.viewItem = viewItem;
      this.iconA = iconA;
      this.iconB = iconB;
      this.operation = operation;
      this.statusColorRes = statusColorRes;
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once and a different type is unequal. Otherwise all five
      // fields must match, with the color compared as an int.
      if(this != other) {
         if(other instanceof AddRemoveRecordWithIcon) {
            AddRemoveRecordWithIcon that = (AddRemoveRecordWithIcon)other;
            if(!Intrinsics.areEqual(this.viewItem, that.viewItem) || !Intrinsics.areEqual(this.iconA, that.iconA) || !Intrinsics.areEqual(this.iconB, that.iconB) || !Intrinsics.areEqual(this.operation, that.operation) || this.statusColorRes != that.statusColorRes) {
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
      AddRemoveLiquidityViewItem _viewItem = this.viewItem;
      // The zero fallbacks never apply to instances from the constructor, which refuses null.
      // Example with field hashes viewItem 1, iconA 2, iconB 3, operation 4 and color 5:
      // 1*31+2=33, 33*31+3=1026, 1026*31+4=31810, 31810*31+5=986115.
      int _hashCode0 = (_viewItem!=null ? _viewItem.hashCode() : 0) * 31;
      String _iconA = this.iconA;
      int _hashCode1 = _iconA!=null ? _iconA.hashCode() : 0;
      String _iconB = this.iconB;
      int _hashCode2 = _iconB!=null ? _iconB.hashCode() : 0;
      String _operation = this.operation;
      int _hashCode3 = _operation!=null ? _operation.hashCode() : 0;
      return (31*(31*(31*(_hashCode0+_hashCode1)+_hashCode2)+_hashCode3)+this.statusColorRes);
   }

   @Override
   public String toString() {
      // Produces AddRemoveRecordWithIcon(viewItem=..., iconA=..., iconB=..., operation=...,
      // statusColorRes=...) using each field's own string form.
      StringBuilder _s = new StringBuilder().append("AddRemoveRecordWithIcon(viewItem=");
      _s.append(viewItem);
      _s.append(", iconA=");
      _s.append(iconA);
      _s.append(", iconB=");
      _s.append(iconB);
      _s.append(", operation=");
      _s.append(operation);
      _s.append(", statusColorRes=");
      return _s.append(statusColorRes).append(")").toString();
   }
}
