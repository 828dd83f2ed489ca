/*
 * Single-method contract that takes a PasswordSetupFragment to act on through inject.
 */
package app.login.ui;

public interface PasswordSetupFragmentInjector {

    void inject(PasswordSetupFragment passwordSetupFragment);
}
