/*
 * No-argument callback that hides the add-liquidity fragment's mask view by setting it GONE, which
 * also removes it from layout, then returns Unit.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.view.View;

public final class HideAddLiquidityViewAction extends Lambda implements Function0 {
    public final AddLiquidityFragment owner;

    public HideAddLiquidityViewAction(final AddLiquidityFragment holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public Object invoke() {
        this.owner.getVMask().setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
