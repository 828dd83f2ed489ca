package app.liquidity.remove;

/**
 * Refresh listener for the remove-liquidity screen. Each event starts a new RefreshCoroutine from
 * the fragment's viewLifecycleOwner, and that coroutine asks the view model to refresh.
 */
public final class SetupInteractionsListener implements e1.h.a.a.a.d.e {
    public final RemoveLiquidityFragment outer;

    public SetupInteractionsListener(RemoveLiquidityFragment removeLiquidityFragment) {
        this.outer = removeLiquidityFragment;
    }

    @Override
    public final void a(e1.h.a.a.a.a.f_2 it) {
        r0.b0.c.l.e(it, "it");
        d1.s.w w = this.outer.C();
        r0.b0.c.l.d(w, "viewLifecycleOwner");
        r0.a.a.a.w0.m.n1.c.o1(d1.s.m.b(w), null, null, new RefreshCoroutine(null), 3, null);
    }

    /* compiled from: RemoveLiquidityFragment.kt */
    @r0.z.k.a.e(c = "org.meltanor.wallet.transaction.liquidity.RemoveLiquidityFragment$setupInteractions$1$1", f = "RemoveLiquidityFragment.kt", l = {}, m = "invokeSuspend")
    final class RefreshCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
        RefreshCoroutine(r0.z.d dVar) {
            super(2, dVar);
        }

        @Override
        public final r0.z.d<r0.v> l(Object obj, r0.z.d<?> dVar) {
            r0.b0.c.l.e(dVar, "completion");
            // A fresh instance per completion keeps one run's state separate from another's.
            return (r0.z.d<r0.v>) (r0.z.d) new RefreshCoroutine(dVar);
        }

        @Override
        public final Object j(Object obj, Object obj2) {
            r0.z.d dVar = (r0.z.d) obj2;
            r0.b0.c.l.e(dVar, "completion");
            SetupInteractionsListener listener = SetupInteractionsListener.this;
            dVar.c();
            r0.v unit = r0.v.a;
            e1.f.a.n.k3(unit);
            RemoveLiquidityFragment removeLiquidityFragment = listener.outer;
            RemoveLiquidityFragment.Launcher launcher = RemoveLiquidityFragment.Companion;
            // This path and o end in the same refresh call, so either entry point refreshes once
            // per run.
            removeLiquidityFragment.getViewModel().refresh();
            return unit;
        }

        @Override
        public final Object o(Object obj) {
            e1.f.a.n.k3(obj);
            RemoveLiquidityFragment removeLiquidityFragment = SetupInteractionsListener.this.outer;
            RemoveLiquidityFragment.Launcher launcher = RemoveLiquidityFragment.Companion;
            removeLiquidityFragment.getViewModel().refresh();
            return r0.v.a;
        }
    }
}
