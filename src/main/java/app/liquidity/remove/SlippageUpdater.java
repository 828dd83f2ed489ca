/*
 * Takes a new slippage BigDecimal, stores it on the fragment and shows it in the slippage text
 * view as a percentage string. It then saves the value by running SlippageSaveCoroutine, and it
 * blocks the calling thread until that coroutine finishes.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.widget.TextView;

import java.math.BigDecimal;

import app.home.list.NumberFormatKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class SlippageUpdater extends Lambda implements Function1 {
    public final RemoveLiquidityFragment owner;

    public SlippageUpdater(final RemoveLiquidityFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object p1) {
        final BigDecimal slippage = (BigDecimal)p1;
        Intrinsics.checkNotNullParameter(slippage, "slippage");
        final RemoveLiquidityFragment fragment = this.owner;
        // The value is stored before display, so other fragment code reading slippage sees the new
        // value even if the text view is not yet bound.
        fragment.slippage = slippage;
        final TextView tvSlippage = fragment.tvSlippage;
        if (tvSlippage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSlippage");
            throw null;
        }
        final String string = slippage.toString();
        Intrinsics.checkNotNullExpressionValue(string, "slippage.toString()");
        tvSlippage.setText((CharSequence)NumberFormatKt.toPercentageString(string, 2, false));
        // runBlocking holds the current thread until the save completes; an InterruptedException
        // is rethrown wrapped in a RuntimeException.
        try { BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> new SlippageSaveCoroutine(this, slippage).invoke(cont)); } catch (InterruptedException e) { throw new RuntimeException(e); }

        return Unit.INSTANCE;
    }
}
