/*
 * Declares the injection call that HiltBaseDialogFragment makes for a TestFragment.
 */
package app.debug.wallet;

public interface ActivityInjector {
    void inject(TestFragment fragment);
}
