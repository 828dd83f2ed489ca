package app.exchange.ui;

import java.util.List;

import app.dialog.ItemAdapter;

public final class ItemsObserver<T> implements d1.s.g0 {
    public final ExchangeFragment fragment;

    public ItemsObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    /**
     * Hands each received list to the fragment's exchange adapter as its items.
     */
    @Override // d1.s.g0
    public void a(Object o) {
        List list2 = (List) o;
        ItemAdapter itemAdapter = (ItemAdapter) this.fragment.exchangeAdapter.getValue();
        r0.b0.c.l.d(list2, "it");
        itemAdapter.setItems(list2);
    }
}
