/*
 * Entry point the component is cast to when injecting a DepositWithdrawFragment.
 */
package app.depositwithdraw.coroutines;

public interface FragmentInjector {
   void inject(DepositWithdrawFragment fragment);
}
