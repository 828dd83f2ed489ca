package app.liquidity.remove;

public final class HideOverlayAction extends r0.b0.c.m implements r0.b0.b.a {

    public final DialogOwner this$0;

    public HideOverlayAction(DialogOwner dialogOwner) {
        super(0);
        this.this$0 = dialogOwner;
    }

    @Override
    public Object e() {
        // 8 is View.GONE, so the mask also stops taking layout space.
        AddLiquidityFragment.getVMask(this.this$0.fragment).setVisibility(8);
        return r0.v.a;
    }
}
