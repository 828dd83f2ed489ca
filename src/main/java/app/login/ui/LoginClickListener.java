/*
 * Click listener that ignores which view was clicked and has the static showBiometricPrompt act on
 * the stored LoginActivity.
 */
package app.login.ui;

import android.view.View;

import org.meltanor.wallet.wallet.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity handler;

    public LoginClickListener(LoginActivity handler) {
        this.handler = handler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LoginActivity.showBiometricPrompt(this.handler);
    }
}
