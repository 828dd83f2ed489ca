package app.ui.password;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import d1.p.b.s;

import org.meltanor.wallet.R;

import r0.b0.c.l;

/**
 * Handles the result of the popup's biometric prompt and shows short toasts on failure.
 */
public final class PasswordAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final PasswordPopup owner;
    public final s activity;

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        l.e(result, "result");
        // Dismissing first runs the popup's onDismiss and clears the password field before
        // onCorrect runs.
        this.owner.popupWindow.dismiss();
        this.owner.onCorrect.e();
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        l.e(errString, "errString");
        // Codes 5 and 13 produce no toast. Any other error shows its message.
        if (errorCode != 5 && errorCode != 13) {
            Toast.makeText(this.activity, errString, 0).show();
        }
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        Toast.makeText(this.activity, this.activity.getString(R.string.login_fail), 0).show();
    }

    public PasswordAuthCallback(PasswordPopup passwordPopup, s activity) {
        this.owner = passwordPopup;
        this.activity = activity;
    }
}
