/*
 * Coroutine body that shows a short toast with a string resource, using the view model's context.
 * It has no suspension point, so one run shows the toast and finishes with Unit.
 */
package app.asset;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.meltanor.wallet.assets.AssetDetailViewModel;

@DebugMetadata(c = "org.meltanor.wallet.assets.AssetDetailViewModel$toast$1", f = "AssetDetailViewModel.kt", l = {}, m = "invokeSuspend")
public final class ShowToastCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssetDetailViewModel model;
    public final int messageRes;

    @SuppressWarnings("unchecked")
    public ShowToastCoroutine2(AssetDetailViewModel model, int messageRes, Continuation<?> completion) {
        // Arity 2 matches the two-argument invoke below.
        super(2, (Continuation<Object>) completion);
        this.model = model;
        this.messageRes = messageRes;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance that carries the same model and message id, bound to
        // the new completion.
        return (Continuation<Unit>) (Continuation<?>) new ShowToastCoroutine2(model, messageRes, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Starting through invoke builds that fresh instance and runs its body at once with Unit
        // as the input.
        return ((ShowToastCoroutine2) create(p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e1.f.a.n.k3(result);
        // messageRes must be a string resource id, since Toast.makeText resolves it against
        // model.context.
        Toast.makeText(model.context, messageRes, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
