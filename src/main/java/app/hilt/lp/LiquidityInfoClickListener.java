/*
 * Opens an InfoItemsDialog for one liquidity pair when its row is clicked. The title is built from
 * both token symbols, via TextHelpers.appendSymbol with '/' and then ' ', followed by the
 * liquidity_detail string. The button text is i_know. The dialog is shown on the owning
 * LiquidityFragment's child fragment manager, reached through the holder's adapter.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import java.util.List;

import org.meltanor.wallet.R;

import app.dialog.InfoItemsDialog;

import app.text.TextHelpers;


public final class LiquidityInfoClickListener implements View.OnClickListener {

   public final List infoItems;

   public final LPOperationAdapter.OperationViewHolder owner;
   
   public final LPOperationViewItem item;

   public LiquidityInfoClickListener(List list, LPOperationAdapter.OperationViewHolder holder, View view, LPOperationViewItem vimodel) {
      super();
      this.infoItems = list;
      this.owner = holder;
      this.item = vimodel;
   }

   @Override
   public final void onClick(View vw) {
      StringBuilder _sb = new StringBuilder();
      TextHelpers.appendSymbol(item.tokenA, _sb, '/');
      TextHelpers.appendSymbol(item.tokenB, _sb, ' ');
      // The strings come from the fragment, so it must still be attached when the row is clicked.
      String _string0 = owner.adapter.owner.getString(R.string.liquidity_detail);
      String _detatil = _sb.append(_string0).toString();
      String _iknow = owner.adapter.owner.getString(R.string.i_know);
      Intrinsics.checkNotNullExpressionValue(_iknow, "getString(R.string.i_know)");
      InfoItemsDialog _dialog = new InfoItemsDialog(_detatil, _iknow, infoItems, null, 8);
      _dialog.show(owner.adapter.owner.getChildFragmentManager(), _dialog.toString());
   }
}
