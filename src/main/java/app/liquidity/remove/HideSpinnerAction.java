/*
 * Sets the add-liquidity fragment's mask view to visibility 8 (View.GONE) when invoked with no
 * arguments and returns Unit, as the overlay callback for that fragment also does.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HideSpinnerAction extends Lambda implements Function0 {

    public final AddLiquidityFragment this$0;

    public HideSpinnerAction(AddLiquidityFragment addLiquidityTokenHolder) {
        super(0);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public Object invoke() {
        this.this$0.getVMask().setVisibility(8);
        return Unit.INSTANCE;
    }
}
