package app.exchange.ui;

import android.widget.TextView;

import app.home.list.NumberFormatKt;

public final class AcceptRangeObserver<T> implements d1.s.g0 {
    public final ExchangeFragment fragment;

    public AcceptRangeObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    /**
     * Stores the rate on the fragment before formatting, so the cached value updates even when the
     * text view is unset and the call then throws.
     */
    @Override // d1.s.g0
    public void a(Object o) {
        Double d2 = (Double) o;
        this.fragment.cachedRate = d2;
        TextView textView = this.fragment.acceptRangeText;
        if (textView != null) {
            r0.b0.c.l.d(d2, "it");
            textView.setText(NumberFormatKt.formatPercentageDefault(d2.doubleValue(), 2, false, 2));
            return;
        }
        r0.b0.c.l.k("tvAcceptRange");
        throw null;
    }
}
