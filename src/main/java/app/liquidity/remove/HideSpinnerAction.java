package app.liquidity.remove;

public final class HideSpinnerAction extends r0.b0.c.m implements r0.b0.b.a {

    public final AddLiquidityTokenHolder this$0;

    public HideSpinnerAction(AddLiquidityTokenHolder addLiquidityTokenHolder) {
        super(0);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public Object e() {
        // Hides the fragment's mask with View.GONE (8), which removes it from layout as well.
        AddLiquidityFragment.getVMask(this.this$0.fragment).setVisibility(8);
        return r0.v.a;
    }
}
