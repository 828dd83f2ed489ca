/*
 * Feeds each value this observer receives, taken as a list, into the fragment's pair-list adapter.
 */
package app.exchange.ui;

import androidx.lifecycle.Observer;

import java.util.List;

import app.dialog.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AssetListObserver<T> implements Observer<T>
{
    @Override
    public void onChanged(T value) {
        // Assumes the value is a list of TokenPairData; a null list throws at the check below
        // before setItems runs.
        List<TokenPairData> list = (List<TokenPairData>)value;
        ItemAdapter<TokenPairData> adapter = (ItemAdapter)this.fragment.getPairListAdapter();
        Intrinsics.checkNotNullExpressionValue(list, "list");
        adapter.setItems(list);
    }

    public AssetListObserver(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    public final ExchangeFragment fragment;
}
