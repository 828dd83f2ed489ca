/*
 * Coroutine body launched by RemoveLiquiditySuccessAction that tells the remove-liquidity view
 * model to refresh. It has no suspension points, so invokeSuspend runs straight through and
 * returns Unit. Both create and invoke build a fresh instance bound to the same action and the
 * given continuation, which is how the coroutine machinery starts a suspend lambda.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "org.meltanor.wallet.transaction.liquidity.RemoveLiquidityFragment$successPromptHelper$2$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class RemoveLiquiditySuccessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveLiquiditySuccessAction owner;

    public RemoveLiquiditySuccessCoroutine(final RemoveLiquiditySuccessAction removeLiquiditySuccessAction, final Continuation completion) {
        super(2, completion);
        this.owner = removeLiquiditySuccessAction;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        // Rethrows at once if the incoming result carries a failure, before any refresh happens.
        ResultKt.throwOnFailure($result);
        // The fragment is reached through the action's owner, so this body needs no reference of
        // its own.
        RemoveLiquidityFragment fragment = this.owner.owner;

        fragment.getViewModel().refresh();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        Continuation completion = (Continuation) p2;
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.getContext();
        // The first argument, the coroutine scope, is ignored; a new instance runs immediately
        // with Unit as its result.
        return new RemoveLiquiditySuccessCoroutine(this.owner, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new RemoveLiquiditySuccessCoroutine(this.owner, completion);
    }
}
