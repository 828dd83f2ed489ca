/*
 * Observer that replaces the adapter's records with each newly emitted list and redraws the whole
 * list.
 */
package app.asset;

import androidx.lifecycle.Observer;

import java.util.List;

import app.trans.view.TransViewItem;

public final class RecordListObserver implements Observer<List<TransViewItem>> {
    public final AssetDetailFragment fragment;

    public RecordListObserver(AssetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<TransViewItem> records) {
        AssetDetailFragment.TransactionRecordAdapter adapter = fragment.adapter;
        // Clears before adding so the adapter ends up holding exactly the emitted records, with
        // nothing left over.
        adapter.getItems().clear();
        adapter.getItems().addAll(records);
        adapter.notifyDataSetChanged();
    }
}
