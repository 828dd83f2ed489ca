package app.exchange.ui;

import android.app.Activity;
import android.widget.TextView;

public final class DiffObserver<T> implements d1.s.g0 {
    public final ExchangeFragment fragment;

    public DiffObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    /**
     * W is shown as the text and X is resolved as a color resource for the same view; both must be
     * present.
     */
    @Override // d1.s.g0
    public void a(Object o) {
        r0.j jVar2 = (r0.j) o;
        TextView textView = this.fragment.diffText;
        if (textView != null) {
            textView.setText((CharSequence) jVar2.W);
            TextView textView2 = this.fragment.diffText;
            if (textView2 != null) {
                Activity activity = this.fragment.o0();
                r0.b0.c.l.d(activity, "requireActivity()");
                textView2.setTextColor(activity.getResources().getColor(((Number) jVar2.X).intValue()));
                return;
            }
            r0.b0.c.l.k("tvDiff");
            throw null;
        }
        r0.b0.c.l.k("tvDiff");
        throw null;
    }
}
