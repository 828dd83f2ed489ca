/*
 * Single-method contract that takes a MnemonicVerificationFragment to act on through inject.
 */
package app.login.ui;

public interface MnemonicVerificationFragmentInjector {

    void inject(MnemonicVerificationFragment mnemonicVerificationFragment);
}
