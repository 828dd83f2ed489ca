package app.liquidity.remove;

import android.view.View;

/**
 * Dismisses the remove-liquidity success prompt: hides the mask, clears the result text, then
 * refreshes.
 */
public final class RemoveLiquiditySuccessAction extends r0.b0.c.m implements r0.b0.b.a {
    public final RemoveLiquiditySuccessHolder owner;

    public RemoveLiquiditySuccessAction(final RemoveLiquiditySuccessHolder holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public Object e() {
        RemoveLiquidityFragment.access$getVMask$p(this.owner.this$0).setVisibility(View.GONE);
        // Clearing the text keeps the previous message from showing again.
        this.owner.this$0.getViewModel().resultText.k("");
        final d1.s.w viewLifecycleOwner = this.owner.this$0.C();
        r0.b0.c.l.d(viewLifecycleOwner, "viewLifecycleOwner");
        // The refresh runs in a coroutine tied to the view's lifecycle owner, not inline.
        r0.a.a.a.w0.m.n1.c.o1(d1.s.m.b(viewLifecycleOwner), null, null, new RemoveLiquiditySuccessCoroutine(this, null), 3, null);
        return r0.v.a;
    }
}
