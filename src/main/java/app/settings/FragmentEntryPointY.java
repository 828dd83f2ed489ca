/*
 * Declares one callback, attachComponent, that receives a MnemonicBackupFragment instance.
 */
package app.settings;

public interface FragmentEntryPointY {
    void attachComponent(MnemonicBackupFragment fragment);
}
