/*
 * Hides the RemoveLiquidityFragment's mask view when invoked with no arguments, by setting its
 * visibility to 8 (View.GONE) so it takes no space or touches, and returns Unit.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HideProgressAction extends Lambda implements Function0 {

    public final RemoveLiquidityFragment this$0;

    public HideProgressAction(RemoveLiquidityFragment addLiquidityFragmentHolder) {
        super(0);
        this.this$0 = addLiquidityFragmentHolder;
    }

    @Override
    public Object invoke() {
        this.this$0.getVMask().setVisibility(8);
        return Unit.INSTANCE;
    }
}
