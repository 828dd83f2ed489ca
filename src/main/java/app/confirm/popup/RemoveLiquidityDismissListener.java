/*
 * Dismiss listener for a popup of the owning confirm fragment that calls its onReset on each
 * dismissal.
 */
package app.confirm.popup;

import android.widget.PopupWindow;

public final class RemoveLiquidityDismissListener implements PopupWindow.OnDismissListener {
    public final BaseConfirmFragment owner;

    public RemoveLiquidityDismissListener(BaseConfirmFragment removeLiquiditySuccessHolder) {
        this.owner = removeLiquiditySuccessHolder;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onReset();
    }
}
