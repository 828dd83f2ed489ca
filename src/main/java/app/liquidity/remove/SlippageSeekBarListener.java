/*
 * Seek bar listener that acts only while the user is dragging. It turns the progress into a
 * fraction, shows that fraction as a percentage and passes it to the view model's
 * onPercentageChanged.
 */
package app.liquidity.remove;

import android.widget.SeekBar;

import java.math.BigDecimal;

import app.home.list.NumberFormatKt;

public final class SlippageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Set by touch start and cleared by touch stop, so progress changes made outside a drag, such
     * as setProgress from code, are ignored.
     */
    public boolean dragging;
    public final RemoveLiquidityFragment fragment;

    public SlippageSeekBarListener(final RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (this.dragging) {
            // Progress is scaled by 10000, so 2500 becomes 0.25.
            final double percentage = progress / 10000.0;
            this.fragment.getTvPercentage().setText((CharSequence)NumberFormatKt.formatPercentage(percentage, 2, false));

            // Building the BigDecimal from String.valueOf gives the short decimal "0.25" rather
            // than the long binary expansion of the double.
            this.fragment.getViewModel().onPercentageChanged(new BigDecimal(String.valueOf(percentage)));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        this.dragging = true;
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        this.dragging = false;
    }
}
