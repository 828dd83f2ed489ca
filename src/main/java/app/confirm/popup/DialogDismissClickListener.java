/*
 * Click handler that closes the owning fragment's password input popup; the clicked view is
 * ignored, so any view it is set on acts as a close control.
 */
package app.confirm.popup;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BaseConfirmFragment owner;

    public DialogDismissClickListener(BaseConfirmFragment dialogDismissHolder) {
        this.owner = dialogDismissHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.getInputPasswordPopup().dismiss();
    }
}
