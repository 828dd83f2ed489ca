package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup held in passwordPopup of the holder's outer fragment.
 */
public final class DismissSecondPopupClickListener implements View.OnClickListener {
   public final SecondPopupHolder holder;

   @Override
   public final void onClick(View view) {
      ((PopupWindow)this.holder.outer.passwordPopup.getValue()).dismiss();
   }

   public DismissSecondPopupClickListener(SecondPopupHolder holder) {
      this.holder = holder;
   }
}
