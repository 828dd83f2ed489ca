package app.zalrarel;

import android.widget.PopupWindow;

public final class DismissForwarder2 implements PopupWindow.OnDismissListener {
    public final LazyPopupFactory owner;

    @Override
    public final void onDismiss() {
        // Forwards popup dismissal to the owner's onDismiss callback.
        owner.onDismiss.e();
    }

    public DismissForwarder2(LazyPopupFactory owner) {
        this.owner = owner;
    }
}
