/*
 * Coroutine body that shows the commit-fail string as a short toast, using the given view model's
 * context. create builds a fresh instance bound to a new completion for each launch, and invoke
 * runs that instance's body at once with Unit.
 */
package app.depositwithdraw.coroutines;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.meltanor.wallet.R;
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;

public final class DepositFailToast extends SuspendLambda implements Function2<Object, Object, Object> {
   public DepositFailToast(DepositWithdrawViewModel viewModel, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new DepositFailToast(this.viewModel, completion);
   }

   @Override public final Object invoke(Object p1, Object p2) {
      return ((DepositFailToast) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override public final Object invokeSuspend(Object data) {
      Context context = this.viewModel.context;
      // Duration 0 is Toast.LENGTH_SHORT. The toast must be shown from a thread with a Looper,
      // such as the main dispatcher.
      Toast.makeText(context, context.getString(R.string.commit_fail), 0).show();
      return Unit.INSTANCE;
   }

   public final DepositWithdrawViewModel viewModel;
}
