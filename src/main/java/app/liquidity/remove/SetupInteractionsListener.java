/*
 * Handles pull-to-refresh on the remove-liquidity screen. Each onRefresh launches a coroutine in
 * the fragment's view lifecycle scope that calls refresh on the fragment's view model.
 * RefreshCoroutine is an inner suspend lambda: launch gets a running instance through create with
 * its completion and then runs invokeSuspend, while invoke performs the same refresh directly
 * without creating an instance. refresh is called without a continuation, so the coroutine
 * finishes in one step.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.ResultKt;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleOwner;

public final class SetupInteractionsListener implements OnRefreshListener {
    public final RemoveLiquidityFragment outer;

    public SetupInteractionsListener(RemoveLiquidityFragment removeLiquidityFragment) {
        this.outer = removeLiquidityFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        LifecycleOwner w = this.outer.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(w, "viewLifecycleOwner");
        // The instance passed here has no completion; launch creates the running instance from it
        // through create.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(w), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCoroutine(null));
    }

    /* compiled from: RemoveLiquidityFragment.kt */
    @DebugMetadata(c = "org.meltanor.wallet.transaction.liquidity.RemoveLiquidityFragment$setupInteractions$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
    final class RefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        RefreshCoroutine(Continuation dVar) {
            super(2, dVar);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
            // Each launch needs its own instance tied to its completion, because a suspend lambda
            // instance holds the state of a single run.
            Intrinsics.checkNotNullParameter(dVar, "completion");
            return (Continuation<Unit>) (Continuation) new RefreshCoroutine(dVar);
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            Continuation dVar = (Continuation) obj2;
            Intrinsics.checkNotNullParameter(dVar, "completion");
            SetupInteractionsListener listener = SetupInteractionsListener.this;
            dVar.getContext();
            Unit unit = Unit.INSTANCE;
            ResultKt.throwOnFailure(unit);
            RemoveLiquidityFragment removeLiquidityFragment = listener.outer;
            removeLiquidityFragment.getViewModel().refresh();
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // If the coroutine was resumed with a failure result, the failure is rethrown here
            // before the refresh is attempted.
            ResultKt.throwOnFailure(obj);
            RemoveLiquidityFragment removeLiquidityFragment = SetupInteractionsListener.this.outer;
            removeLiquidityFragment.getViewModel().refresh();
            return Unit.INSTANCE;
        }
    }
}
