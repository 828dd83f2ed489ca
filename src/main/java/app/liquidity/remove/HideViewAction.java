/*
 * Callback that hides the fragment's mask view.
 */
package app.liquidity.remove;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda implements Function0 {
	public final AddLiquidityFragment this$0;

	public HideViewAction(AddLiquidityFragment holder) {
		super(0);
		this.this$0 = holder;
	}

	@Override
	public Object invoke() {
		// 8 is View.GONE, so the view is hidden and takes no layout space.
		this.this$0.getVMask().setVisibility(8);
		return Unit.INSTANCE;
	}
}
