/*
 * One-argument callback that hands a chosen StaticGasProvider to the holder's fragment's view
 * model, calling k on its gasProvider field, and returns Unit.
 */
package app.depositwithdraw.coroutines;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.web3j.tx.gas.StaticGasProvider;
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;

public final class GasProviderLambda extends Lambda<Unit> implements Function1<StaticGasProvider, Unit> {
   public GasProviderLambda(AddLiquidityHolder holder) {
      super(1);
      this.holder = holder;
   }

   @Override public Unit invoke(StaticGasProvider gasProvider) {
      DepositWithdrawFragment fragment = holder.fragment;
      DepositWithdrawFragment.Companion companion = DepositWithdrawFragment.Companion;
      // The view model is looked up on each call rather than captured at construction, so it
      // follows the fragment's current one.
      DepositWithdrawViewModel viewModel = fragment.getViewModel();
      viewModel.gasProvider.k(gasProvider);
      return Unit.INSTANCE;
   }

   public final AddLiquidityHolder holder;
}
