package app.liquidity.remove;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

/**
 * Starts adding liquidity through the fragment's view model, using the confirmData captured when
 * the action was built.
 */
public final class ConfirmAddLiquidityAction extends Lambda implements Function0 {
	public final AddLiquidityFragment this$0;
	public final AddLiquidityConfirmData $confirmData;

	public ConfirmAddLiquidityAction(AddLiquidityFragment fragment, AddLiquidityConfirmData confirmData) {
		super(0);
		this.this$0 = fragment;
		this.$confirmData = confirmData;
	}

	@Override
	public Object invoke() {
		AddLiquidityFragment fragment = this.this$0;
		AddLiquidityFragment.Companion companion = AddLiquidityFragment.Companion;
		AddLiquidityViewModel model = fragment.getViewModel();
		AddLiquidityConfirmData confirmData = this.$confirmData;
		// A missing view model or confirmData throws here, before the loading flag is set and
		// before any coroutine starts.
		Objects.requireNonNull(model);
		Intrinsics.checkNotNullParameter(confirmData, "confirmData");
		model.loadingData.k(Boolean.TRUE);
		// launches the add-liquidity coroutine in the view model's scope
		r0.a.a.a.w0.m.n1.c.o1(d1.k.b.f_2.G(model), z0.a.n0.b_4, null, new AddLiquidityCoroutine(model, confirmData, null), 2, null);
		return Unit.INSTANCE;
	}
}
