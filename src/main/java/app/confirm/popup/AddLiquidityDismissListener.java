/*
 * Forwards every dismissal of the popup it is registered on to the owning confirm fragment's
 * onReset, so the fragment can restore its own state.
 */
package app.confirm.popup;

import android.widget.PopupWindow;

public final class AddLiquidityDismissListener implements PopupWindow.OnDismissListener {
    public final BaseConfirmFragment owner;

    public AddLiquidityDismissListener(BaseConfirmFragment addLiquidityFragmentHolder) {
        this.owner = addLiquidityFragmentHolder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onReset();
    }
}
