/*
 * On popup dismissal, hides the mask and closes the success popup. It then resets the sell amount
 * text to "0" and the percentage bar to 0, and finally asks the view model to load the pairs again
 * with both flags true.
 */
package app.exchange.ui;

import android.widget.PopupWindow;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class PopupResetListener implements PopupWindow.OnDismissListener {
    public final ExchangeFragment holder;

    public PopupResetListener(ExchangeFragment popupResetHolder) {
        this.holder = popupResetHolder;
    }

    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.holder).setVisibility(4);
        ExchangeFragment.getSuccessPopup(this.holder).dismiss();
        ExchangeFragment.getSellAmountInput(this.holder).setText("0");
        ExchangeFragment.getSellPercentageBar(this.holder).setProgress(0);
        this.holder.getViewModel().loadPairs(true, true);
    }
}
