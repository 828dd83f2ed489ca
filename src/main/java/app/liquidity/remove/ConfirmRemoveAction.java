package app.liquidity.remove;

import java.util.Objects;

import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

/**
 * Runs when the user confirms removal. confirmData is fixed at construction, and the action
 * submits that object rather than the current inputs.
 */
public final class ConfirmRemoveAction extends r0.b0.c.m implements r0.b0.b.a {

    public final RemoveLiquidityFragment outer;
    public final RemoveLiquidityConfirmData confirmData;

    public ConfirmRemoveAction(RemoveLiquidityFragment removeLiquidityFragment, RemoveLiquidityConfirmData removeLiquidityConfirmData) {
        super(0);
        this.outer = removeLiquidityFragment;
        this.confirmData = removeLiquidityConfirmData;
    }

    @Override
    public Object e() {
        RemoveLiquidityFragment fragment = this.outer;
        RemoveLiquidityFragment.Launcher launcher = RemoveLiquidityFragment.Companion;
        RemoveLiquidityViewModel vm = fragment.getViewModel();
        RemoveLiquidityConfirmData confirmData = this.confirmData;
        Objects.requireNonNull(vm);
        r0.b0.c.l.e(confirmData, "confirmData");
        // loading is set before the coroutine is launched, so the busy state is in place before
        // the removal starts.
        vm.loading.k(true);
        r0.a.a.a.w0.m.n1.c.o1(d1.k.b.f_2.G(vm), z0.a.n0.b_4, null, new RemoveLiquidityCoroutine(vm, confirmData, null), 2, null);
        return r0.v.a;
    }
}
