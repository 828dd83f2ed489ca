/*
 * HiltBaseFragmentA's inject hands itself, as a SecurityFragment, to this attachComponent.
 */
package app.settings;

public interface FragmentEntryPointN {
    void attachComponent(SecurityFragment fragment);
}
