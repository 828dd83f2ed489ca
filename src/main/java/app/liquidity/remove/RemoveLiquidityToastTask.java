/*
 * Coroutine body that shows a short toast with a fixed message, using the view model's context.
 * create makes a fresh copy bound to a new completion. invoke shows the toast directly, while
 * invokeSuspend first rethrows any failure carried in its result and only then shows it.
 */
package app.liquidity.remove;
import kotlin.ResultKt;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

@DebugMetadata(
	c = "org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel$toast$1",
	f = "RemoveLiquidityViewModel.kt",
	l = {},
	m = "invokeSuspend"
)
public final class RemoveLiquidityToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final RemoveLiquidityViewModel this$0;
	public final String $message;

	public RemoveLiquidityToastTask(RemoveLiquidityViewModel model, String message, Continuation completion) {
		super(2, completion);
		this.this$0 = model;
		this.$message = message;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		Intrinsics.checkNotNullParameter(completion, "completion");
		// Each copy keeps the same view model and message, so every run shows the same text.
		return (Continuation<Unit>) (Continuation) new RemoveLiquidityToastTask(this.this$0, this.$message, completion);
	}

	@Override
	public final Object invoke(Object value, Object continuation) {
		Continuation completion = (Continuation) continuation;
		Intrinsics.checkNotNullParameter(completion, "completion");
		RemoveLiquidityViewModel model = this.this$0;
		String message = this.$message;
		completion.getContext();
		Unit unit = Unit.INSTANCE;
		ResultKt.throwOnFailure(unit);
		// 0 is Toast.LENGTH_SHORT. This path shows the toast itself, without going through create
		// and invokeSuspend, and returns Unit at once.
		Toast.makeText(model.context, message, 0).show();
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// A failed result is rethrown here, so no toast appears for it.
		ResultKt.throwOnFailure(result);
		Toast.makeText(this.this$0.context, this.$message, 0).show();
		return Unit.INSTANCE;
	}
}
