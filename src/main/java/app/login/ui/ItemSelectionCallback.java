/*
 * Single-method callback that is handed a MnemonicGenerateFragment through onSelect.
 */
package app.login.ui;

public interface ItemSelectionCallback {
    void onSelect(MnemonicGenerateFragment mnemonicGenerateFragment);
}
