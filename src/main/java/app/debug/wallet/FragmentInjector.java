/*
 * Declares the injection call that HiltBaseFragment makes for a DebugSwitchWalletFragment.
 */
package app.debug.wallet;

public interface FragmentInjector {
    void inject(DebugSwitchWalletFragment fragment);
}
