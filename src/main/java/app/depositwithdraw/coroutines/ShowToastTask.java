/*
 * Coroutine body that shows a given message as a short toast using the view model's context.
 * create copies the view model and message into a fresh instance for each run, and invoke runs
 * that instance's body at once.
 */
package app.depositwithdraw.coroutines;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel;

public final class ShowToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public ShowToastTask(DepositWithdrawViewModel viewModel, String message, Continuation continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
      this.message = message;
   }

   @Override public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ShowToastTask(this.viewModel, this.message, completion);
   }

   @Override public final Object invoke(Object p1, Object p2) {
      return ((ShowToastTask) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   /**
    * Duration 0 is Toast.LENGTH_SHORT. Toast.makeText needs a thread with a Looper, so callers
    * have to launch this on the main dispatcher.
    */
   @Override public final Object invokeSuspend(Object data) {
      Toast.makeText(this.viewModel.context, this.message, 0).show();
      return Unit.INSTANCE;
   }

   public final DepositWithdrawViewModel viewModel;
   public final String message;
}
