package app.exchange.ui;

import android.widget.PopupWindow;

public final class PopupHideListener implements PopupWindow.OnDismissListener {
    public final PopupHideHolder holder;

    public PopupHideListener(PopupHideHolder popupHideHolder) {
        this.holder = popupHideHolder;
    }

    /**
     * Hides the mask when the popup closes; 4 is View.INVISIBLE, which keeps its layout space.
     */
    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.holder.this$0).setVisibility(4);
    }
}
