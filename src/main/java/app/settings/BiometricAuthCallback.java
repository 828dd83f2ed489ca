package app.settings;

import android.widget.Toast;

import androidx.biometric.BiometricPrompt;

import app.state.SettingsRepository;
import org.meltanor.wallet.R;

/**
 * Prompt callback for BiometricLoginFragment. A success opens the backup area without the typed
 * password.
 */
public final class BiometricAuthCallback extends BiometricPrompt.a {
    public final BiometricLoginFragment fragment;

    public BiometricAuthCallback(BiometricLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void c(BiometricPrompt.b result) {
        r0.b0.c.l.e(result, "result");
        SettingsRepository settingsRepository = this.fragment.appStateHelper;
        // If appStateHelper is unset, this path always throws before any view changes.
        if (settingsRepository != null) {
            // The flag is set before the login area is swapped for the backup area.
            settingsRepository.setUpgradeFlag(true);
            this.fragment.getAreaLogin().setVisibility(4);
            this.fragment.getAreaBackup().setVisibility(0);
            return;
        }
        r0.b0.c.l.k("appStateHelper");
        throw null;
    }

    @Override
    public void b() {
        // A rejected attempt only toasts. The prompt result is not otherwise recorded.
        Toast.makeText(this.fragment.o0(), this.fragment.B(R.string.login_fail), 0).show();
    }

    @Override
    public void a(int errorCode, CharSequence errString) {
        r0.b0.c.l.e(errString, "errString");
        // Codes 5 and 13 are dropped silently. Every other error text is shown as a toast.
        if (!(errorCode == 5 || errorCode == 13)) {
            Toast.makeText(this.fragment.o0(), errString, 0).show();
        }
    }
}
