/*
 * Hides the AddLiquidityFragment's mask view when invoked with no arguments, by setting its
 * visibility to 8 (View.GONE), and returns Unit.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HideOverlayAction extends Lambda implements Function0 {

    public final AddLiquidityFragment this$0;

    public HideOverlayAction(AddLiquidityFragment dialogOwner) {
        super(0);
        this.this$0 = dialogOwner;
    }

    @Override
    public Object invoke() {
        this.this$0.getVMask().setVisibility(8);
        return Unit.INSTANCE;
    }
}
