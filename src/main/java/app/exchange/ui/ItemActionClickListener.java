/*
 * Handles a tap on a pair in the selection popup: it closes the popup, then asks the view model to
 * select that pair's id, with false as the second argument.
 */
package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

public final class ItemActionClickListener implements View.OnClickListener {

    public ItemActionClickListener(ExchangeFragment itemActionHolder, TokenPairData item) {
        this.outer = itemActionHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        this.outer.getPairSelectPopup().dismiss();
        this.outer.getViewModel().selectPair(this.item.id, false);
    }

    public final ExchangeFragment outer;

    public final TokenPairData item;
}
