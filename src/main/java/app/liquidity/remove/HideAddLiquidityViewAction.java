package app.liquidity.remove;

import android.view.View;

/**
 * Hides the add-liquidity mask overlay; GONE also releases its layout space.
 */
public final class HideAddLiquidityViewAction extends r0.b0.c.m implements r0.b0.b.a {
    public final AddLiquidityHolder owner;

    public HideAddLiquidityViewAction(final AddLiquidityHolder holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public Object e() {
        AddLiquidityFragment.access$getVMask$p(this.owner.this$0).setVisibility(View.GONE);
        return r0.v.a;
    }
}
