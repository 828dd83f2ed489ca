package app.liquidity.remove;

public final class HideProgressAction extends r0.b0.c.m implements r0.b0.b.a {

    public final AddLiquidityFragmentHolder this$0;

    public HideProgressAction(AddLiquidityFragmentHolder addLiquidityFragmentHolder) {
        super(0);
        this.this$0 = addLiquidityFragmentHolder;
    }

    @Override
    public Object e() {
        // Unlike the add-liquidity helpers, this hides the mask of RemoveLiquidityFragment. 8 is
        // View.GONE.
        RemoveLiquidityFragment.getVMask(this.this$0.fragment).setVisibility(8);
        return r0.v.a;
    }
}
