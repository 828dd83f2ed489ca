/*
 * Suspend lambda that shows a toast for a string resource id using the view model's context.
 * invoke builds a fresh instance through create with the given continuation and runs it at once
 * with Unit. invokeSuspend finishes in one step, with no suspension point, and returns Unit.
 */
package app.exchange.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.text.TextHelpers;

import org.meltanor.wallet.main.exchange.SwapViewModel;

@DebugMetadata(c = "org.meltanor.wallet.main.exchange.SwapViewModel$toast$1",
   f = "SwapViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToastResourceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SwapViewModel model;
   public final int resId;

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ToastResourceCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if resumed with a failure result, so the toast is skipped after an error.
      ResultKt.throwOnFailure(result);
      // The context is read once and passed to the helper in both of its context positions.
      Context context = this.model.getContext();
      TextHelpers.showToastFromResource(context, this.resId, context, 0);
      return Unit.INSTANCE;
   }

   public ToastResourceCoroutine(SwapViewModel model, int resId, Continuation completion) {
      // Arity 2 matches Function2: the receiver and the continuation.
      super(2, completion);
      this.model = model;
      this.resId = resId;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // Each copy keeps the same model and resource id, so repeated launches show the same text.
      return (Continuation<Unit>) (Continuation) new ToastResourceCoroutine(this.model, this.resId, completion);
   }
}
