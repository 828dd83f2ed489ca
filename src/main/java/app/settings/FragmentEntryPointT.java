/*
 * HiltBaseFragmentF's inject hands itself, as a ChangePasswordFragment, to this attachComponent.
 */
package app.settings;

public interface FragmentEntryPointT {
    void attachComponent(ChangePasswordFragment fragment);
}
