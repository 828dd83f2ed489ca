package app.liquidity.remove;

/**
 * Runs after the success prompt closes and refreshes the remove-liquidity view model so the shown
 * figures follow the removal.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.transaction.liquidity.RemoveLiquidityFragment$successPromptHelper$2$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class RemoveLiquiditySuccessCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final RemoveLiquiditySuccessAction owner;

    public RemoveLiquiditySuccessCoroutine(final RemoveLiquiditySuccessAction removeLiquiditySuccessAction, final r0.z.d completion) {
        super(2, completion);
        this.owner = removeLiquiditySuccessAction;
    }

    // The body never suspends, so one call to o completes it.
    @Override
    public final Object o(final Object $result) {
        e1.f.a.n.k3($result);
        RemoveLiquidityFragment fragment = this.owner.owner.this$0;
        RemoveLiquidityFragment.Companion companion = RemoveLiquidityFragment.Companion;
        fragment.getViewModel().refresh();
        return r0.v.a;
    }

    @Override
    public final Object j(final Object p1, final Object p2) {
        r0.z.d completion = (r0.z.d) p2;
        r0.b0.c.l.e(completion, "completion");
        completion.c();
        // Each call builds a fresh instance bound to the given completion and runs it at once.
        return new RemoveLiquiditySuccessCoroutine(this.owner, completion).o(r0.v.a);
    }

    @Override
    public final r0.z.d<r0.v> l(final Object value, final r0.z.d<?> completion) {
        r0.b0.c.l.e(completion, "completion");
        // The value argument is unused; only the completion is carried into the new instance.
        return (r0.z.d<r0.v>) (r0.z.d) new RemoveLiquiditySuccessCoroutine(this.owner, completion);
    }
}
