/*
 * Forwards a confirm window's dismissal to the onDismiss callback held by the PopupWindowFactory
 * that created this listener.
 */
package app.zalrarel;

import android.widget.PopupWindow;

public final class DismissForwarder implements PopupWindow.OnDismissListener {
    public final ConfirmPopup.PopupWindowFactory owner;

    public DismissForwarder(ConfirmPopup.PopupWindowFactory owner) {
        this.owner = owner;
    }


    @Override
    public final void onDismiss() {
        owner.onDismiss.invoke();
    }
}
