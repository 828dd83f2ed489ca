package app.liquidity.remove;

/**
 * Runs after a successful removal. It hides the mask, passes an empty string to txHash, then
 * starts SuccessPromptCoroutine from the fragment's viewLifecycleOwner.
 */
public final class ResetInputAction extends r0.b0.c.m implements r0.b0.b.a {

    public final RemoveLiquiditySuccessHolder this$0;

    public ResetInputAction(RemoveLiquiditySuccessHolder removeLiquiditySuccessHolder) {
        super(0);
        this.this$0 = removeLiquiditySuccessHolder;
    }

    @Override
    public Object e() {
        AddLiquidityFragment.getVMask(this.this$0.fragment).setVisibility(8);
        this.this$0.fragment.getViewModel().txHash.k("");
        d1.s.w viewLifecycleOwner = this.this$0.fragment.C();
        r0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        r0.a.a.a.w0.m.n1.c.o1(d1.s.m.b(viewLifecycleOwner), null, null, new SuccessPromptCoroutine(this, null), 3, null);
        return r0.v.a;
    }
}
