/*
 * Click handler that closes the owning fragment's token selection popup without choosing anything,
 * acting as the cancel action of that list.
 */
package app.confirm.popup;

import android.view.View;

public final class PopupCancelListener implements View.OnClickListener {
    public final BaseConfirmFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseConfirmFragment baseConfirmFragment = this.owner;
        int defaultFlag = BaseConfirmFragment.DEFAULT_FLAG;
        baseConfirmFragment.getSelectPopup().dismiss();
    }

    public PopupCancelListener(BaseConfirmFragment cancelPopupHolder) {
        this.owner = cancelPopupHolder;
    }
}
