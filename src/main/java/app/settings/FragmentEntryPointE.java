/*
 * HiltBaseFragmentE's inject hands itself, as a LanguageFragment, to this attachComponent.
 */
package app.settings;

public interface FragmentEntryPointE {
    void attachComponent(LanguageFragment fragment);
}
