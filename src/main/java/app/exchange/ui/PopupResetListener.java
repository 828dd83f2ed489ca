package app.exchange.ui;

import android.widget.PopupWindow;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class PopupResetListener implements PopupWindow.OnDismissListener {
    public final PopupResetHolder holder;

    public PopupResetListener(PopupResetHolder popupResetHolder) {
        this.holder = popupResetHolder;
    }

    /**
     * Closing resets the form: mask hidden, success popup closed, amount set to "0", slider at 0,
     * pairs reloaded.
     */
    public final void onDismiss() {
        ExchangeFragment.getMaskView(this.holder.this$0).setVisibility(4);
        ExchangeFragment.getSuccessPopup(this.holder.this$0).dismiss();
        ExchangeFragment.getSellAmountInput(this.holder.this$0).setText("0");
        // No touch is being tracked, so the slider listener updates only labels and markers.
        ExchangeFragment.getSellPercentageBar(this.holder.this$0).setProgress(0);
        SwapViewModel.loadPairs$default(this.holder.this$0.getViewModel(), false, false, 3);
    }
}
