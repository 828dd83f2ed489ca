/*
 * No-argument callback that hides the remove-liquidity mask view and clears the view model's
 * result text. It then launches RemoveLiquiditySuccessCoroutine, which refreshes the view model.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleOwner;

import android.view.View;

public final class RemoveLiquiditySuccessAction extends Lambda implements Function0 {
    public final RemoveLiquidityFragment owner;

    public RemoveLiquiditySuccessAction(final RemoveLiquidityFragment holder) {
        super(0);
        this.owner = holder;
    }

    @Override
    public Object invoke() {
        this.owner.getVMask().setVisibility(View.GONE);
        this.owner.getViewModel().resultText.setValue("");
        // Launching in the view's lifecycle scope ties the refresh to the fragment's view, so the
        // coroutine is cancelled when that view is destroyed.
        final LifecycleOwner viewLifecycleOwner = this.owner.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveLiquiditySuccessCoroutine(this, null));
        return Unit.INSTANCE;
    }
}
