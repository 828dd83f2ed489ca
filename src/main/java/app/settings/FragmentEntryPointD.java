/*
 * HiltBaseFragmentC's inject hands itself, as an AboutUsFragment, to this attachComponent.
 */
package app.settings;

public interface FragmentEntryPointD {
    void attachComponent(AboutUsFragment fragment);
}
