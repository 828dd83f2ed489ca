/*
 * Single-method contract that takes a PrivateKeyImportFragment to act on through inject.
 */
package app.login.ui;

public interface PrivateKeyImportFragmentInjector {

    void inject(PrivateKeyImportFragment privateKeyImportFragment);
}
