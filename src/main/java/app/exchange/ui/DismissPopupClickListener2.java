package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup held in floatSettingPopup of the holder's outer fragment.
 */
public final class DismissPopupClickListener2 implements View.OnClickListener {
   public final PopupHolder holder;

   @Override
   public final void onClick(View view) {
      ((PopupWindow)this.holder.outer.floatSettingPopup.getValue()).dismiss();
   }

   public DismissPopupClickListener2(PopupHolder holder) {
      this.holder = holder;
   }
}
