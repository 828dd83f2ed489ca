/*
 * Relays the slippage popup's dismissal to the owning dialog's onDismiss callback, reached through
 * the factory that built the window.
 */
package app.zalrarel;

import android.widget.PopupWindow;

public final class SlippagePopupDismissListener implements PopupWindow.OnDismissListener {
    public final SlippageDialog.PopupWindowFactory owner;

    @Override
    public final void onDismiss() {
        owner.dialog.onDismiss.invoke();
    }

    public SlippagePopupDismissListener(SlippageDialog.PopupWindowFactory owner) {
        this.owner = owner;
    }
}
