package app.exchange.ui;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Row click in the pair popup: closes the popup, then selects that row's pair.
 */
public final class ItemActionClickListener implements View.OnClickListener {

    public ItemActionClickListener(ItemActionHolder itemActionHolder, TokenPairData item) {
        this.outer = itemActionHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ((PopupWindow)this.outer.adapter.outer.fragment.pairSelectPopup.getValue()).dismiss();
        this.outer.adapter.outer.fragment.getViewModel().selectPair(this.item.id, false);
    }

    public final ItemActionHolder outer;

    public final TokenPairData item;
}
