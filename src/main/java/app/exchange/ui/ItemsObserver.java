/*
 * Replaces the items of the fragment's exchange adapter with each list a LiveData emits. The
 * adapter must be an ItemAdapter, or the cast throws.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.dialog.ItemAdapter;

public final class ItemsObserver<T> implements Observer<T> {
    public final ExchangeFragment fragment;

    public ItemsObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override
    public void onChanged(Object o) {
        List list2 = (List) o;
        ItemAdapter itemAdapter = (ItemAdapter) this.fragment.getExchangeAdapter();
        // A null list fails this check and throws before the adapter is touched.
        Intrinsics.checkNotNullExpressionValue(list2, "it");
        itemAdapter.setItems(list2);
    }
}
