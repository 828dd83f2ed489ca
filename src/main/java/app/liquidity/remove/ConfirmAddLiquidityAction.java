/*
 * A no-argument callback that starts adding liquidity from a confirmed AddLiquidityConfirmData. It
 * marks the view model as loading, then launches a Supply job on the IO dispatcher inside the view
 * model's scope.
 */
package app.liquidity.remove;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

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
		AddLiquidityViewModel model = fragment.getViewModel();
		AddLiquidityConfirmData confirmData = this.$confirmData;
		Objects.requireNonNull(model);
		Intrinsics.checkNotNullParameter(confirmData, "confirmData");
		// Loading is set on the calling thread before the launch, so the flag is already true when
		// the background work starts. setValue requires that caller to be the main thread.
		model.loadingData.setValue(Boolean.TRUE);

		// launches the add-liquidity coroutine in the view model's scope
		BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new Supply(model, confirmData).invoke(cont));
		// Returns Unit at once. The launched job keeps running on its own and is cancelled when
		// the view model's scope is cleared.
		return Unit.INSTANCE;
	}
}
