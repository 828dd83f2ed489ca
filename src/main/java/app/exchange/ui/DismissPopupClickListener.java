/*
 * Closes the fragment's pair-selection popup when the view it is set on is clicked; the clicked
 * view itself is ignored.
 */
package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class DismissPopupClickListener implements View.OnClickListener {

    public DismissPopupClickListener(ExchangeFragment exchangeHolder) {
        this.outer = exchangeHolder;
    }

    @Override
    public final void onClick(View it) {
        this.outer.getPairSelectPopup().dismiss();
    }

    public final ExchangeFragment outer;
}
