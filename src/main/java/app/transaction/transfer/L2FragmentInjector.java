/*
 * Injection entry point that the fragment component is cast to when injecting a
 * TransferL2Fragment.
 */
package app.transaction.transfer;

public interface L2FragmentInjector {
    void injectFragment(TransferL2Fragment transferL2Fragment);
}
