/*
 * Handles biometric prompt outcomes on the login screen. Errors and failed matches show toasts;
 * success marks the user as logged in and closes the activity with RESULT_OK.
 */
package app.login.ui;

import android.app.Activity;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import org.meltanor.wallet.R;
import org.meltanor.wallet.wallet.LoginActivity;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final LoginActivity activity;

    public BiometricAuthCallback(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancellation and the negative button are skipped, so dismissing the prompt shows no
        // error toast.
        if (errorCode != BiometricPrompt.ERROR_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
            Toast.makeText(activity, errString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Runs for each rejected attempt, so several failures show several toasts.
        Toast.makeText(activity, activity.getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // The logged-in flag is stored before the result is set and the activity finishes.
        activity.getAppStateHelper().setLoggedIn(true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        Toast.makeText(activity, activity.getString(R.string.login_success), Toast.LENGTH_SHORT).show();
    }
}
