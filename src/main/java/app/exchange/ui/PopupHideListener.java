/*
 * Popup dismiss callback that makes the fragment's mask view invisible (4 is View.INVISIBLE)
 * without removing it from layout.
 */
package app.exchange.ui;

import android.widget.PopupWindow;

public final class PopupHideListener implements PopupWindow.OnDismissListener {
    public final ExchangeFragment holder;

    public PopupHideListener(ExchangeFragment popupHideHolder) {
        this.holder = popupHideHolder;
    }

    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.holder).setVisibility(4);
    }
}
