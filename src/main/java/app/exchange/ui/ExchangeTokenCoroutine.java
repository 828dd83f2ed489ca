/*
 * Coroutine body that reverses the current swap direction. It asks the view model to reload with
 * the component's tokenB as the first id and tokenA as the second, with the flag set to true. The
 * component and view model are captured at construction. create copies them into a fresh instance
 * for a new continuation, and invoke performs the same reload directly instead of going through
 * invokeSuspend.
 */
package app.exchange.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.main.exchange.SwapViewModel;

@DebugMetadata(c = "org.meltanor.wallet.main.exchange.SwapViewModel$exchangeToken$1$1", f = "SwapViewModel.kt", l = {}, m = "invokeSuspend")
public final class ExchangeTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SwapResComponent component;
    public final SwapViewModel viewModel;

    public ExchangeTokenCoroutine(SwapResComponent swapResComponent, Continuation dVar, SwapViewModel swapViewModel) {
        super(2, dVar);
        this.component = swapResComponent;
        this.viewModel = swapViewModel;
    }

    // Reloads the pair in the opposite direction: token B becomes the input token
    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the resumed value carries an exception, so reload runs only
        // on a normal start.
        ResultKt.throwOnFailure(obj);
        this.viewModel.reload(this.component.tokenB.getId(), this.component.tokenA.getId(), true);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        // Each create yields a new instance that shares the same component and view model, so the
        // body can be started more than once.
        return (Continuation<Unit>) (Continuation) new ExchangeTokenCoroutine(this.component, dVar, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar2 = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar2, "completion");
        SwapResComponent swapResComponent = this.component;
        SwapViewModel swapViewModel = this.viewModel;
        dVar2.getContext();
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // Same call and arguments as in invokeSuspend, so any change to the reload arguments has
        // to be made in both places.
        swapViewModel.reload(swapResComponent.tokenB.getId(), swapResComponent.tokenA.getId(), true);
        return unit;
    }
}
