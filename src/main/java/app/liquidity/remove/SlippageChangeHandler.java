/*
 * Receives a BigDecimal slippage on an AddLiquidityFragment, stores it in the fragment's slippage
 * field, shows it in tvSlippage, then runs SlippagePromptCoroutine. The coroutine runs under
 * runBlocking, so invoke blocks the calling thread until it completes and only then returns Unit.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.widget.TextView;

import app.home.list.NumberFormatKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import java.math.BigDecimal;

/**
 * Applies a slippage picked in the dialog. It stores the value on the fragment, shows it as a
 * percentage and starts SlippagePromptCoroutine with
 the same value.
 */
public final class SlippageChangeHandler extends Lambda implements Function1 {

    public final AddLiquidityFragment this$0;

    public SlippageChangeHandler(AddLiquidityFragment dialogOwner) {
        super(1);
        this.this$0 = dialogOwner;
    }

    @Override
    public Object invoke(Object o) {
        BigDecimal bigDecimal = (BigDecimal) o;
        Intrinsics.checkNotNullParameter(bigDecimal, "slippage");
        AddLiquidityFragment addLiquidityFragment = this.this$0;
        // The slippage is stored before the view check, so it is already saved even if the view
        // check below throws.
        addLiquidityFragment.slippage = bigDecimal;
        TextView textView = addLiquidityFragment.tvSlippage;
        // tvSlippage is a late-initialised property; if this callback fires before it is assigned,
        // an uninitialised-property exception is thrown and the text and coroutine steps are
        // skipped.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSlippage");
            throw null;
        }
        String bigDecimal2 = bigDecimal.toString();
        Intrinsics.checkNotNullExpressionValue(bigDecimal2, "slippage.toString()");
        textView.setText(NumberFormatKt.toPercentageString(bigDecimal2, 2, false));
        // An InterruptedException from runBlocking is rewrapped as a RuntimeException, so callers
        // only see an unchecked exception.
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new SlippagePromptCoroutine(this.this$0, bigDecimal).invoke(cont)); } catch (InterruptedException e) { throw new RuntimeException(e); }
        return Unit.INSTANCE;
    }
}
