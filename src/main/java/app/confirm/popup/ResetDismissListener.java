package app.confirm.popup;

import android.widget.PopupWindow;

public final class ResetDismissListener implements PopupWindow.OnDismissListener {
    public final ResetPopupHolder owner;

    public ResetDismissListener(ResetPopupHolder resetPopupHolder) {
        this.owner = resetPopupHolder;
    }

    /**
     * onReset runs however the popup is closed.
     */
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.fragment.onReset();
    }
}
