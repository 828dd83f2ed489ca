package app.exchange.ui;

import org.meltanor.wallet.main.exchange.SwapViewModel;

/**
 * Runs one reload with tokens A and B swapped; it holds no state but the component and view model.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.main.exchange.SwapViewModel$exchangeToken$1$1", f = "SwapViewModel.kt", l = {}, m = "invokeSuspend")
public final class ExchangeTokenCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final SwapResComponent component;
    public final SwapViewModel viewModel;

    public ExchangeTokenCoroutine(SwapResComponent swapResComponent, r0.z.d dVar, SwapViewModel swapViewModel) {
        super(2, dVar);
        this.component = swapResComponent;
        this.viewModel = swapViewModel;
    }

    // Reloads the pair in the opposite direction: token B becomes the input token
    @Override
    public final Object o(Object obj) {
        e1.f.a.n.k3(obj);
        SwapViewModel.reloadDefault$default(this.viewModel, this.component.tokenB.getId(), this.component.tokenA.getId(), false, 4);
        return r0.v.a;
    }

    // Builds a fresh instance for the given continuation, carrying the same component and view
    // model.
    @Override
    public final r0.z.d<r0.v> l(Object obj, r0.z.d<?> dVar) {
        r0.b0.c.l.e(dVar, "completion");
        return (r0.z.d<r0.v>) (r0.z.d) new ExchangeTokenCoroutine(this.component, dVar, this.viewModel);
    }

    @Override // r0.b0.b.p
    public final Object j(Object obj, Object obj2) {
        r0.z.d dVar2 = (r0.z.d) obj2;
        r0.b0.c.l.e(dVar2, "completion");
        SwapResComponent swapResComponent = this.component;
        SwapViewModel swapViewModel = this.viewModel;
        dVar2.c();
        r0.v unit = r0.v.a;
        e1.f.a.n.k3(unit);
        SwapViewModel.reloadDefault$default(swapViewModel, swapResComponent.tokenB.getId(), swapResComponent.tokenA.getId(), false, 4);
        return unit;
    }
}
