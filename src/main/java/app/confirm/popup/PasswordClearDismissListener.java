package app.confirm.popup;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.meltanor.wallet.R;

import r0.b0.c.l;

public final class PasswordClearDismissListener implements PopupWindow.OnDismissListener {
    public final ClearPasswordHolder owner;

    /**
     * Reset runs first. Then the password field is cleared so a reopened password popup starts
     * empty.
     */
    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.owner.fragment.onReset();
        View passwordView = this.owner.fragment.getInputPasswordView().findViewById(R.id.et_password);
        l.d(passwordView, "inputPasswordView.findViewById(R.id.et_password)");
        ((EditText) passwordView).setText("");
    }

    public PasswordClearDismissListener(ClearPasswordHolder clearPasswordHolder) {
        this.owner = clearPasswordHolder;
    }
}
