/*
 * HiltBaseFragmentB's inject hands itself, as a SettingsFragment, to this attachComponent.
 */
package app.settings;

public interface ComponentEntryPointV {
    void attachComponent(SettingsFragment fragment);
}
