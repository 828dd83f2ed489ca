package app.liquidity.remove;

import android.widget.TextView;

import app.home.list.NumberFormatKt;

import java.math.BigDecimal;

/**
 * Applies a slippage picked in the dialog. It stores the value on the fragment, shows it as a
 * percentage and starts UpdateSlippageCoroutine with the same value.
 */
public final class SlippageChangeHandler extends r0.b0.c.m implements r0.b0.b.l {

    public final DialogOwner this$0;

    public SlippageChangeHandler(DialogOwner dialogOwner) {
        super(1);
        this.this$0 = dialogOwner;
    }

    @Override
    public Object k(Object o) {
        BigDecimal bigDecimal = (BigDecimal) o;
        r0.b0.c.l.e(bigDecimal, "slippage");
        AddLiquidityFragment addLiquidityFragment = this.this$0.fragment;
        addLiquidityFragment.slippage = bigDecimal;
        TextView textView = addLiquidityFragment.tvSlippage;
        // This branch never returns normally, so tvSlippage must be bound before a slippage is
        // chosen.
        if (textView == null) {
            r0.b0.c.l.k("tvSlippage");
            throw null;
        }
        String bigDecimal2 = bigDecimal.toString();
        r0.b0.c.l.d(bigDecimal2, "slippage.toString()");
        textView.setText(NumberFormatKt.toPercentageString(bigDecimal2, 2, false, 2));
        r0.a.a.a.w0.m.n1.c.J1(null, new UpdateSlippageCoroutine(this, bigDecimal, null), 1, null);
        return r0.v.a;
    }
}
