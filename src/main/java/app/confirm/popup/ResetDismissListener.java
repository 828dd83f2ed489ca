/*
 * Generic popup dismiss listener that asks the owning confirm fragment to reset through onReset.
 */
package app.confirm.popup;

import android.widget.PopupWindow;

public final class ResetDismissListener implements PopupWindow.OnDismissListener {
    public final BaseConfirmFragment owner;

    public ResetDismissListener(BaseConfirmFragment resetPopupHolder) {
        this.owner = resetPopupHolder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onReset();
    }
}
