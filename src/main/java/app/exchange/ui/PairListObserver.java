/*
 * Replaces the items of the fragment's token list adapter with each emitted list. A null list
 * throws at the check, and an adapter that is not an ItemAdapter throws at the cast.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.dialog.ItemAdapter;

public final class PairListObserver<T> implements Observer<T> {
    public final ExchangeFragment fragment;

    public PairListObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public void onChanged(Object o) {
        List list2 = (List) o;
        ItemAdapter itemAdapter = (ItemAdapter) this.fragment.getTokenListAdapter();
        Intrinsics.checkNotNullExpressionValue(list2, "list");
        itemAdapter.setItems(list2);
    }
}
