package app.liquidity.remove;

import android.view.View;

/**
 * Hides the remove-liquidity mask overlay; GONE also releases its layout space.
 */
public final class HideRemoveLiquidityViewAction extends r0.b0.c.m implements r0.b0.b.a {
    public final DialogOwner owner;

    public HideRemoveLiquidityViewAction(final DialogOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object e() {
        RemoveLiquidityFragment.access$getVMask$p(this.owner.this$0).setVisibility(View.GONE);
        return r0.v.a;
    }
}
