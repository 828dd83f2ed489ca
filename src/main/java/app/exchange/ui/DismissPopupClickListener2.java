/*
 * Click listener that dismisses the fragment's float-setting popup. PopupWindow.dismiss also runs
 * that popup's dismiss listener, if one is set.
 */
package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupClickListener2 implements View.OnClickListener {
   public final ExchangeFragment holder;

   @Override
   public final void onClick(View view) {
      this.holder.getFloatSettingPopup().dismiss();
   }

   public DismissPopupClickListener2(ExchangeFragment holder) {
      this.holder = holder;
   }
}
