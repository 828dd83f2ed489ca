/*
 * When the popup closes, hides the fragment's mask view and empties the et_password field inside
 * the fragment's password view, so typed text is gone the next time that view is shown.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.meltanor.wallet.R;

public final class ClearPasswordOnDismiss implements PopupWindow.OnDismissListener {
   public final ExchangeFragment holder;

   @Override
   public final void onDismiss() {
      // 4 is View.INVISIBLE: the mask is hidden but keeps its layout space.
      ExchangeFragment.getMaskView(this.holder).setVisibility(4);
      View view = this.holder.getPasswordView().findViewById(R.id.et_password);
      Intrinsics.checkNotNullExpressionValue(view, "inputPasswordView.findViewById(R.id.et_password)");
      ((EditText)view).setText("");
   }

   public ClearPasswordOnDismiss(ExchangeFragment holder) {
      this.holder = holder;
   }
}
