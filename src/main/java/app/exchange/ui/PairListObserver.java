package app.exchange.ui;

import java.util.List;

import app.dialog.ItemAdapter;

public final class PairListObserver<T> implements d1.s.g0 {
    public final ExchangeFragment fragment;

    public PairListObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override // d1.s.g0
    public void a(Object o) {
        List list2 = (List) o;
        ItemAdapter itemAdapter = (ItemAdapter) this.fragment.tokenListAdapter.getValue();
        r0.b0.c.l.d(list2, "list");
        itemAdapter.setItems(list2);
    }
}
