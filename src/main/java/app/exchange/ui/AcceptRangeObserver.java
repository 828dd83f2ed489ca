/*
 * Keeps the fragment's accept-range label in step with a LiveData of Double. Each new value is
 * cached on the fragment as cachedRate and then shown as a percentage with two decimals.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import app.home.list.NumberFormatKt;

public final class AcceptRangeObserver<T> implements Observer<T> {
    public final ExchangeFragment fragment;

    public AcceptRangeObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public void onChanged(Object o) {
        Double d2 = (Double) o;
        // The rate is cached before the label is checked, so it is stored even when
        // acceptRangeText is still null and the method goes on to throw.
        this.fragment.cachedRate = d2;
        TextView textView = this.fragment.acceptRangeText;
        if (textView != null) {
            Intrinsics.checkNotNullExpressionValue(d2, "it");
            textView.setText(NumberFormatKt.formatPercentage(d2.doubleValue(), 2, false));
            return;
        }
        // Reached only when the label was never bound; this call always throws, so the throw null
        // after it is never executed.
        Intrinsics.throwUninitializedPropertyAccessException("tvAcceptRange");
        throw null;
    }
}
