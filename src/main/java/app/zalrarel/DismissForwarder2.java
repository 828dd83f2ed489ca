/*
 * Forwards a popup's dismissal to the onDismiss callback held by the
 * CommitSuccessPopup.PopupWindowFactory it was built with.
 */
package app.zalrarel;

import android.widget.PopupWindow;

public final class DismissForwarder2 implements PopupWindow.OnDismissListener {
    public final CommitSuccessPopup.PopupWindowFactory owner;

    @Override
    public final void onDismiss() {
        owner.onDismiss.invoke();
    }

    public DismissForwarder2(CommitSuccessPopup.PopupWindowFactory owner) {
        this.owner = owner;
    }
}
