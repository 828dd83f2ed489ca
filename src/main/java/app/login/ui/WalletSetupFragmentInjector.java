/*
 * Single-method contract that takes a WalletSetupFragment to act on through inject.
 */
package app.login.ui;

public interface WalletSetupFragmentInjector {

    void inject(WalletSetupFragment walletSetupFragment);
}
