package app.liquidity.remove;

import android.widget.TextView;

import java.math.BigDecimal;

import app.home.list.NumberFormatKt;

/**
 * Applies a chosen slippage: stores it on the fragment, shows it as a percentage, then saves it in
 * SlippageSaveCoroutine.
 */
public final class SlippageUpdater extends r0.b0.c.m implements r0.b0.b.l {
    public final DialogOwner owner;

    public SlippageUpdater(final DialogOwner owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object k(final Object p1) {
        final BigDecimal slippage = (BigDecimal)p1;
        r0.b0.c.l.e(slippage, "slippage");
        final RemoveLiquidityFragment fragment = this.owner.this$0;
        // Stored first, so the fragment reads the new value even while saving is still pending.
        fragment.slippage = slippage;
        final TextView tvSlippage = fragment.tvSlippage;
        if (tvSlippage == null) {
            r0.b0.c.l.k("tvSlippage");
            throw null;
        }
        // BigDecimal.toString may use exponent form for very small values, such as 1E-7.
        final String string = slippage.toString();
        r0.b0.c.l.d(string, "slippage.toString()");
        tvSlippage.setText((CharSequence)NumberFormatKt.toPercentageString(string, 2, false, 2));
        r0.a.a.a.w0.m.n1.c.J1(null, new SlippageSaveCoroutine(this, slippage, null), 1, null);
        return r0.v.a;
    }
}
