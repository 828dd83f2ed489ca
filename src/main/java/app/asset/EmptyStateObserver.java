/*
 * Switches the asset screen between its status placeholder and the asset list on every new list
 * value, then feeds that same list to the assets adapter.
 */
package app.asset;

import android.view.View;

import java.util.List;

import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

/**
 * Shows the status area when the asset list is empty, otherwise shows the asset list,
 * and passes the items to the assets adapter.
 */
public final class EmptyStateObserver<T> implements d1.s.g0 {
    public final AccountOnLayerFragment fragment;

    @Override
    public void a(Object o) {
        List list = (List) o;
        // Empty means the status area is shown with the no-content icon and its text and the list
        // is hidden; anything else hides the status and shows the list.
        if (list.isEmpty()) {
            AccountOnLayerFragment.getAreaListStatus(this.fragment).setVisibility(View.VISIBLE);
            AccountOnLayerFragment.getIvListStatus(this.fragment).setImageResource(R.drawable.ic_no_content);
            AccountOnLayerFragment.getTvListStatus(this.fragment).setText(this.fragment.B(R.string.no_records));
            AccountOnLayerFragment.getRvAssetList(this.fragment).setVisibility(View.GONE);
        } else {
            AccountOnLayerFragment.getAreaListStatus(this.fragment).setVisibility(View.GONE);
            AccountOnLayerFragment.getRvAssetList(this.fragment).setVisibility(View.VISIBLE);
        }

        // Reached in both branches, so the adapter also gets an empty list.
        ItemAdapter adapter = (ItemAdapter) this.fragment.assetsAdapter.getValue();
        r0.b0.c.l.d(list, "it");
        adapter.setItems(list);
    }

    public EmptyStateObserver(AccountOnLayerFragment fragment) {
        this.fragment = fragment;
    }
}
