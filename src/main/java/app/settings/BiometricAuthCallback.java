/*
 * Handles BiometricPrompt results for a BiometricLoginFragment. A success marks the user logged in
 * through the fragment's SettingsRepository, hides the login area (4 is View.INVISIBLE) and shows
 * the backup area. A failed match shows a short login-failure toast, and an error shows its own
 * message.
 */
package app.settings;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import app.state.SettingsRepository;
import org.meltanor.wallet.R;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricLoginFragment fragment;

    public BiometricAuthCallback(BiometricLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        SettingsRepository settingsRepository = this.fragment.appStateHelper;
        if (settingsRepository != null) {
            settingsRepository.setLoggedIn(true);
            this.fragment.getAreaLogin().setVisibility(4);
            this.fragment.getAreaBackup().setVisibility(0);
            return;
        }
        // Reached only when appStateHelper was never set; this call throws
        // UninitializedPropertyAccessException, so no view changes.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appStateHelper");
        throw null;
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(this.fragment.requireActivity(), this.fragment.getString(R.string.login_fail), 0).show();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errString, "errString");
        // Codes 5 and 13 are ERROR_CANCELED and ERROR_NEGATIVE_BUTTON, which show no toast.
        if (!(errorCode == 5 || errorCode == 13)) {
            Toast.makeText(this.fragment.requireActivity(), errString, 0).show();
        }
    }
}
