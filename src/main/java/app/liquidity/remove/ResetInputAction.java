/*
 * Resets an AddLiquidityFragment's screen when invoked with no arguments, then starts a follow-up
 * coroutine. The reset steps run in order on the calling thread. Only SuccessPromptCoroutine runs
 * asynchronously, in the view lifecycle's scope, so it is cancelled if the fragment's view is
 * destroyed before it finishes.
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

/**
 * Runs after a successful removal. It hides the mask, passes an empty string to summaryData
, then
 * starts SuccessPromptCoroutine from the fragment's viewLifecycleOwner.
 */
public final class ResetInputAction extends Lambda implements Function0 {

    public final AddLiquidityFragment fragment;

    public ResetInputAction(AddLiquidityFragment removeLiquiditySuccessHolder) {
        super(0);
        this.fragment = removeLiquiditySuccessHolder;
    }

    @Override
    public Object invoke() {
        this.fragment.getVMask().setVisibility(8);
        this.fragment.getViewModel().summaryData.setValue("");
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
        // this callback must run only while the view exists.
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new SuccessPromptCoroutine(this).invoke(cont));
        return Unit.INSTANCE;
    }
}
