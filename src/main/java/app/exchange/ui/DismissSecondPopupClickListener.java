/*
 * Click listener that dismisses the fragment's password popup. PopupWindow.dismiss also runs that
 * popup's dismiss listener, if one is set.
 */
package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissSecondPopupClickListener implements View.OnClickListener {
   public final ExchangeFragment holder;

   @Override
   public final void onClick(View view) {
      this.holder.getPasswordPopup().dismiss();
   }

   public DismissSecondPopupClickListener(ExchangeFragment holder) {
      this.holder = holder;
   }
}
