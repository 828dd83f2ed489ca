/*
 * No-argument callback that hides the remove-liquidity fragment's mask view by setting it GONE,
 * which also removes it from layout, then returns Unit.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.view.View;

public final class HideRemoveLiquidityViewAction extends Lambda implements Function0 {
    public final RemoveLiquidityFragment owner;

    public HideRemoveLiquidityViewAction(final RemoveLiquidityFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.getVMask().setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
