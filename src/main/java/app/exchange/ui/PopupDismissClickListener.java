package app.exchange.ui;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final DismissHolder holder;

    public PopupDismissClickListener(DismissHolder dismissHolder) {
        this.holder = dismissHolder;
    }

    /**
     * Clicks on this view close the token select popup; nothing else changes.
     */
    public final void onClick(View view) {
        ExchangeFragment exchangeFragment = this.holder.this$0;
        exchangeFragment.getTokenSelectPopup().dismiss();
    }
}
