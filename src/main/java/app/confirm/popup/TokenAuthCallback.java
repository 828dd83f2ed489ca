/*
 * Biometric result handler for a confirm fragment. It carries an arbitrary payload from
 * construction and passes it to the fragment's onConfirmed only on a successful authentication;
 * errors and failed attempts only show toasts and never confirm.
 */
package app.confirm.popup;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class TokenAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BaseConfirmFragment owner;
    public final Object payload;

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Error codes 5 and 13 pass silently, and every other error shows the message supplied by
        // the prompt as a toast on the fragment's activity.
        if (errorCode != 5 && errorCode != 13) {
            Toast.makeText(this.owner.requireActivity(), errString, 0).show();
        }
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        // A rejected attempt only shows the login_fail text; this code does not close the prompt
        // or reset the fragment.
        Toast.makeText(this.owner.requireActivity(), this.owner.getString(R.string.login_fail), 0).show();
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The payload is handed over unchanged, so the fragment receives whatever object this
        // callback was built with.
        this.owner.onConfirmed(this.payload);
    }

    public TokenAuthCallback(BaseConfirmFragment baseConfirmFragment, Object obj) {
        this.owner = baseConfirmFragment;
        this.payload = obj;
    }
}
