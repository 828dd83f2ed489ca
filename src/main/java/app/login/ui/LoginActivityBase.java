/*
 * Base for the login activity that applies its generated component to itself once, before normal
 * creation.
 */
package app.login.ui;

import android.os.Bundle;

import app.inject.activity.LocaleAwareActivity;

import org.meltanor.wallet.wallet.LoginActivity;

public abstract class LoginActivityBase extends LocaleAwareActivity {

    public boolean injected = false;

    @Override
    public void injectOnce() {
        if (!injected) {
            injected = true;
            ((LoginActivityCallback) generatedComponent()).apply((LoginActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that whatever the component sets on the activity is
        // already in place during creation.
        injectOnce();
        super.onCreate(savedInstanceState);
    }
}
