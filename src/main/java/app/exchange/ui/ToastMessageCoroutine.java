/*
 * Suspend lambda that shows a short toast of the stored message using the view model's context.
 * invoke builds a fresh instance through create, bound to the given continuation, and runs it at
 * once with Unit. invokeSuspend finishes in one step, with no suspension point.
 */
package app.exchange.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import org.meltanor.wallet.main.exchange.SwapViewModel;

@DebugMetadata(c = "org.meltanor.wallet.main.exchange.SwapViewModel$toast$2",
   f = "SwapViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToastMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SwapViewModel model;
   public final String message;

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ToastMessageCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if resumed with a failure result, so no toast is shown after an error.
      ResultKt.throwOnFailure(result);
      // Toast.makeText needs a thread with a Looper, so the dispatcher that runs this matters.
      Toast.makeText(this.model.getContext(), this.message, 0).show();
      return Unit.INSTANCE;
   }

   public ToastMessageCoroutine(SwapViewModel model, String message, Continuation completion) {
      // Arity 2 matches Function2: the receiver and the continuation.
      super(2, completion);
      this.model = model;
      this.message = message;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Each copy carries the same model and message, so each invocation runs on its own.
      return (Continuation<Unit>) (Continuation) new ToastMessageCoroutine(this.model, this.message, completion);
   }
}
