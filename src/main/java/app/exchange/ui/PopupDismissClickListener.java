/*
 * Click handler that closes the fragment's token selection popup. The clicked view is ignored, so
 * one instance can serve any number of views.
 */
package app.exchange.ui;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final ExchangeFragment holder;

    public PopupDismissClickListener(ExchangeFragment dismissHolder) {
        this.holder = dismissHolder;
    }

    public final void onClick(View view) {
        ExchangeFragment exchangeFragment = this.holder;
        exchangeFragment.getTokenSelectPopup().dismiss();
    }
}
