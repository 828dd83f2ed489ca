/*
 * Handles the buttons of the PasswordPopup held in target. Kind 0 only dismisses the popup. Kind 1
 * compares the typed password with expected, then either dismisses the popup and calls onCorrect
 * or shows a password-incorrect toast. Kind 2 calls onForgetPassword.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.ui.password.PasswordPopup;

import org.meltanor.wallet.R;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final Object expected;
    public final boolean dismissOnly;
    /**
     * Any value other than 0, 1 or 2 makes onClick throw a NullPointerException.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        int n2 = this.kind;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 != 2) {
                    throw null;
                }
                ((PasswordPopup) this.target).onForgetPassword.invoke();
                return;
            }
            // The comparison is exact string equality through Intrinsics.areEqual, so a null
            // expected never matches the typed text. On a match the popup is dismissed before
            // onCorrect runs.
            if (kotlin.jvm.internal.Intrinsics.areEqual(((PasswordPopup) this.target).etPassword.getText().toString(), (String) this.expected)) {
                PasswordPopup passwordPopup = (PasswordPopup) this.target;
                passwordPopup.popupWindow.dismiss();
                passwordPopup.onCorrect.invoke();
            } else {
                Context context = ((PasswordPopup) this.target).context;
                Toast.makeText(context, context.getString(R.string.password_incorrect), 0).show();
            }
            return;
        }
        ((PasswordPopup) this.target).popupWindow.dismiss();
    }

    public PasswordConfirmClickListener(int i, Object o, Object o1, Object o2, boolean z) {
        kind = i;
        target = o;
        data = o1;
        expected = o2;
        dismissOnly = z;
    }
}
