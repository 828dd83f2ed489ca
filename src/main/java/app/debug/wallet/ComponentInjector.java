/*
 * Declares the injection call that HiltBaseBottomSheetFragment makes for a TestInfoFragment.
 */
package app.debug.wallet;

public interface ComponentInjector {
    void inject(TestInfoFragment fragment);
}
