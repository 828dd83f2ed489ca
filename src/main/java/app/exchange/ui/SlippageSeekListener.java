/*
 * Drives the sell-percentage slider and refreshes the percentage label and five step markers on
 * every progress change. While the user drags, progress becomes a fraction of token A's balance,
 * written to the view model as both decimal text and a raw integer amount. onStartTrackingTouch
 * sets the tracking flag and onStopTrackingTouch clears it, so progress set from code, such as a
 * reset to 0, updates only the label and markers.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import android.view.View;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

import app.home.list.NumberFormatKt;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class SlippageSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * True only between touch start and touch stop; it guards the amount update in
     * onProgressChanged.
     */
    public boolean tracking;
    public final ExchangeFragment fragment;

    public SlippageSeekListener(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Timber.d("onProgressChanged: " + i);
        if (this.tracking) {
            // The slider fraction (progress / 10000) of token A's balance becomes the amount in
            SwapViewModel viewModel = this.fragment.getViewModel();
            // Progress is on a 0..10000 scale, so 2500 gives a fraction of 0.25 and 10000 gives
            // the whole balance.
            double fraction = ((double) i) / 10000.0d;
            Objects.requireNonNull(viewModel);
            Timber.d("onSeekBarSlide");
            SwapResComponent component = viewModel.getSelectedComponent().getValue();
            // With no selected pair, nothing is written to the view model, but the label and
            // markers below still update.
            if (component != null) {
                BigInteger balance = component.tokenA.intoAmount(component.tokenAAsset.amountDecimal);
                // String.valueOf keeps the fraction as its short decimal text, so 0.5 multiplies
                // as exactly 0.5. setScale only widens the scale, and toBigInteger drops any
                // fractional part. Example: a balance of 1001 at progress 5000 gives 500.5, stored
                // as 500.
                BigInteger amountIn = new BigDecimal(balance).setScale(component.tokenA.getDecimals())
                        .multiply(new BigDecimal(String.valueOf(fraction))).toBigInteger();
                Token tokenA = component.tokenA;
                Intrinsics.checkNotNullExpressionValue(amountIn, "amountIn");
                BigDecimal decimal = tokenA.intoDecimal(amountIn);
                // The decimal text is written before the raw amount, and both come from the same
                // amountIn, so they always describe one value.
                viewModel.get_sellAmountText().setValue(decimal.toPlainString());
                viewModel.getSellAmountInput().setValue(amountIn.toString());
            }
        }
        // The label uses the same progress/10000 scale, so 2500 is formatted as a quarter.
        ExchangeFragment.getPercentageText(this.fragment).setText(NumberFormatKt.formatPercentage(((double) i) / 10000.0d, 2, false));
        View marker0 = this.fragment.seekMarker0;
        if (marker0 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vSeek0");
            throw null;
        }
        // Marker 0 is lit at any progress. Markers 1 to 3 light from 2500, 5000 and 7500, and
        // marker 4 lights only at exactly 10000.
        marker0.setActivated(true);
        View marker1 = this.fragment.seekMarker1;
        if (marker1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vSeek1");
            throw null;
        }
        marker1.setActivated(i >= 2500);
        View marker2 = this.fragment.seekMarker2;
        if (marker2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vSeek2");
            throw null;
        }
        marker2.setActivated(i >= 5000);
        View marker3 = this.fragment.seekMarker3;
        if (marker3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vSeek3");
            throw null;
        }
        marker3.setActivated(i >= 7500);
        View marker4 = this.fragment.seekMarker4;
        if (marker4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vSeek4");
            throw null;
        }
        marker4.setActivated(i == 10000);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.tracking = false;
    }
}
