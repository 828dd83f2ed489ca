/*
 * Hides the fragment's mask view when the popup closes; 4 is View.INVISIBLE, so the mask keeps its
 * layout space.
 */
package app.exchange.ui;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public PopupDismissListener(ExchangeFragment popupHolder) {
        this.outer = popupHolder;
    }

    @Override
    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.outer).setVisibility(4);
    }

    public final ExchangeFragment outer;
}
