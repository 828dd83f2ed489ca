/*
 * Injection entry point that the fragment component is cast to when injecting a
 * TransferL1Fragment.
 */
package app.transaction.transfer;

public interface L1FragmentInjector {
    void injectFragment(TransferL1Fragment transferL1Fragment);
}
