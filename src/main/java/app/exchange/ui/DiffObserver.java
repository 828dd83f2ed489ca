/*
 * Shows a pair from a LiveData on the fragment's diff label. The first element becomes the label
 * text. The second element is read as a color resource id and sets the text color through the
 * activity's resources.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.widget.TextView;

public final class DiffObserver<T> implements Observer<T> {
    public final ExchangeFragment fragment;

    public DiffObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public void onChanged(Object o) {
        kotlin.Pair jVar2 = (kotlin.Pair) o;
        // diffText is read again before the color is set; if it is null at either read, the method
        // throws an exception naming tvDiff.
        TextView textView = this.fragment.diffText;
        if (textView != null) {
            textView.setText((CharSequence) jVar2.getFirst());
            TextView textView2 = this.fragment.diffText;
            if (textView2 != null) {
                // requireActivity throws when the fragment is not attached, so this observer must
                // only fire while an activity is present.
                Activity activity = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                textView2.setTextColor(activity.getResources().getColor(((Number) jVar2.getSecond()).intValue()));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvDiff");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvDiff");
        throw null;
    }
}
