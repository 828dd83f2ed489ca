package app.confirm.popup;

import android.view.View;

public final class PopupCancelListener implements View.OnClickListener {
    public final CancelPopupHolder owner;

    /**
     * Cancel only closes the selection popup. Any further effect comes from that popup's dismiss
     * listener.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseConfirmFragment baseConfirmFragment = this.owner.fragment;
        int defaultFlag = BaseConfirmFragment.DEFAULT_FLAG;
        baseConfirmFragment.getSelectPopup().dismiss();
    }

    public PopupCancelListener(CancelPopupHolder cancelPopupHolder) {
        this.owner = cancelPopupHolder;
    }
}
