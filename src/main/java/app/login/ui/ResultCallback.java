/*
 * Single-method callback that is handed a MnemonicImportFragment through onResult.
 */
package app.login.ui;

public interface ResultCallback {
    void onResult(MnemonicImportFragment mnemonicImportFragment);
}
