/*
 * Single-method contract that InjectableFragment calls to inject a ReceivePaymentFragment.
 */
package account.receive;

public interface FragmentInjector {

    void injectFragment(ReceivePaymentFragment paymentFragment);
}
