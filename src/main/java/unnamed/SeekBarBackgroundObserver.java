/*
 * LiveData observer bound to an ExchangeFragment, whose id decides how each emitted Integer is
 * used. Id 0 sets it as the sell percentage seek bar's progress, and id 1 uses it as the
 * background resource of the exchange button. Any other id throws NullPointerException on the
 * first change.
 */
package unnamed;

import androidx.lifecycle.Observer;

import android.os.Build;
import android.widget.Button;
import android.widget.SeekBar;

import app.exchange.ui.ExchangeFragment;

import kotlin.jvm.internal.Intrinsics;

/** Exchange screen observer; {@link #id} 0 moves the seek bar, 1 sets the button background. */
public final class SeekBarBackgroundObserver<T> implements Observer<T> {
    public final int id;
    public final Object target;

    public SeekBarBackgroundObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                // The value is used as a drawable resource id; a null value fails the not-null
                // check below.
                Integer num = (Integer) t;
                Button button = ((ExchangeFragment) this.target).exchangeButton;
                if (button != null) {
                    Intrinsics.checkNotNullExpressionValue(num, "it");
                    button.setBackgroundResource(num.intValue());
                    return;
                }
                // Thrown when the exchange button view was never assigned.
                Intrinsics.throwUninitializedPropertyAccessException("btnExchangeNow");
                throw null;
            }
            throw null;
        } else if (Build.VERSION.SDK_INT >= 24) {
            // animated progress is only available from API 24
            Integer progress = (Integer) t;
            SeekBar sellPercentageBar = ExchangeFragment.getSellPercentageBar((ExchangeFragment) this.target);
            Intrinsics.checkNotNullExpressionValue(progress, "it");
            sellPercentageBar.setProgress(progress.intValue(), true);
        } else {
            // Below API 24 the two-argument setProgress is missing, so the bar jumps to the new
            // progress without animating.
            Integer progress2 = (Integer) t;
            SeekBar sellPercentageBar2 = ExchangeFragment.getSellPercentageBar((ExchangeFragment) this.target);
            Intrinsics.checkNotNullExpressionValue(progress2, "it");
            sellPercentageBar2.setProgress(progress2.intValue());
        }
    }
}
