/*
 * Popup dismiss listener that first lets the owning fragment reset itself and then empties the
 * password field inside the fragment's password input view.
 */
package app.confirm.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordClearDismissListener implements PopupWindow.OnDismissListener {
    public final BaseConfirmFragment owner;

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.onReset();
        // The field is looked up again through the input view on each dismissal; clearing it here
        // means a reopened password popup starts with an empty field.
        View passwordView = this.owner.getInputPasswordView().findViewById(R.id.et_password);
        Intrinsics.checkNotNullExpressionValue(passwordView, "inputPasswordView.findViewById(R.id.et_password)");
        ((EditText) passwordView).setText("");
    }

    public PasswordClearDismissListener(BaseConfirmFragment clearPasswordHolder) {
        this.owner = clearPasswordHolder;
    }
}
