/*
 * On dismissal, hides the fragment's mask view with INVISIBLE (4), without touching any password
 * field as ClearPasswordOnDismiss does.
 */
package app.exchange.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener3 implements PopupWindow.OnDismissListener {
   public final ExchangeFragment holder;

   public PopupDismissListener3(ExchangeFragment holder) {
      this.holder = holder;
   }

   @Override
   public final void onDismiss() {
      ExchangeFragment.getMaskView(this.holder).setVisibility(4);
   }
}
