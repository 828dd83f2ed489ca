package app.exchange.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.meltanor.wallet.R;

public final class ClearPasswordOnDismiss implements PopupWindow.OnDismissListener {
   public final PasswordPopupHolder holder;

   /**
    * Hides the mask and empties et_password, so a reopened popup never shows the previous entry.
    */
   @Override
   public final void onDismiss() {
      ExchangeFragment.getMaskView(this.holder.outer).setVisibility(4);
      View view = ((View)this.holder.outer.passwordView.getValue()).findViewById(R.id.et_password);
      r0.b0.c.l.d(view, "inputPasswordView.findViewById(R.id.et_password)");
      ((EditText)view).setText("");
   }

   public ClearPasswordOnDismiss(PasswordPopupHolder holder) {
      this.holder = holder;
   }
}
