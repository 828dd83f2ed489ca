/*
 * When a popup closes, hides the fragment's mask view; 4 is View.INVISIBLE, so the mask keeps its
 * layout space.
 */
package app.exchange.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final ExchangeFragment holder;

    public PopupDismissListener2(ExchangeFragment popupDismissHolder) {
        this.holder = popupDismissHolder;
    }

    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.holder).setVisibility(4);
    }
}
