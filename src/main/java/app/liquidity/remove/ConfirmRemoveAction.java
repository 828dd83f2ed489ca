/*
 * Starts a liquidity removal when invoked with no arguments. It gets the view model from the
 * fragment, sets the view model's loading flag to true, and launches removeLiquidity with the
 * stored confirm data on the IO dispatcher in the view model's scope. invoke returns Unit right
 * away, and the removal runs asynchronously until it finishes or the view model's scope is
 * cancelled.
 */
package app.liquidity.remove;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

public final class ConfirmRemoveAction extends Lambda implements Function0 {

    public final RemoveLiquidityFragment outer;
    public final RemoveLiquidityConfirmData confirmData;

    public ConfirmRemoveAction(RemoveLiquidityFragment removeLiquidityFragment, RemoveLiquidityConfirmData removeLiquidityConfirmData) {
        super(0);
        this.outer = removeLiquidityFragment;
        this.confirmData = removeLiquidityConfirmData;
    }

    @Override
    public Object invoke() {
        RemoveLiquidityFragment fragment = this.outer;
        RemoveLiquidityViewModel vm = fragment.getViewModel();
        RemoveLiquidityConfirmData confirmData = this.confirmData;
        Objects.requireNonNull(vm);
        Intrinsics.checkNotNullParameter(confirmData, "confirmData");
        // The flag is set on the calling thread before the launch, so it is already true when the
        // IO work begins.
        vm.loading.setValue(true);
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> RemoveLiquidityCoroutineKt.removeLiquidity(vm, confirmData, cont));
        return Unit.INSTANCE;
    }
}
