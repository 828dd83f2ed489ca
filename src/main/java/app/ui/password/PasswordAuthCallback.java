/*
 * Biometric result handler for the password popup. On success it closes the popup and runs the
 * popup's onCorrect action; errors and failed attempts only show toasts on the given activity and
 * leave the popup as it is.
 */
package app.ui.password;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import androidx.fragment.app.FragmentActivity;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PasswordPopup owner;
    public final FragmentActivity activity;

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Dismissing first also fires the popup's own dismiss listener, which runs the optional
        // onDismiss action and empties the password field, before onCorrect runs.
        this.owner.popupWindow.dismiss();
        this.owner.onCorrect.invoke();
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Error codes 5 and 13 are passed over without a message; any other code shows the
        // prompt's own error text.
        if (errorCode != 5 && errorCode != 13) {
            Toast.makeText(this.activity, errString, 0).show();
        }
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        // The login_fail text comes from the activity's resources; the prompt and popup are left
        // open.
        Toast.makeText(this.activity, this.activity.getString(R.string.login_fail), 0).show();
    }

    public PasswordAuthCallback(PasswordPopup passwordPopup, FragmentActivity activity) {
        this.owner = passwordPopup;
        this.activity = activity;
    }
}
