/*
 * Keeps the record screen's status area and record list mutually exclusive, picked by whether the
 * incoming list is empty, and always passes the list to the records adapter afterwards.
 */
package app.asset;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.dialog.ItemAdapter;

/**
 * Shows the status area when the record list is empty, otherwise shows the records,
 * and passes the items to the records adapter.
 */
public final class ListVisibilityObserver implements androidx.lifecycle.Observer {
    public final AssetL1DetailFragment fragment;

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        if (list.isEmpty()) {
            View areaListStatus = this.fragment.areaLoadState;
            // Both views are late-set fragment fields; reading one before it is assigned throws
            // UninitializedPropertyAccessException, whose message names areaListStatus, so the
            // throw null below is never reached.
            if (areaListStatus == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areaListStatus");
                throw null;
            }

            areaListStatus.setVisibility(View.VISIBLE);
            ViewGroup rvRecords = this.fragment.rvRecords;
            if (rvRecords == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
                throw null;
            }

            rvRecords.setVisibility(View.GONE);
        } else {
            // Same null guards as the empty branch, with the visibilities swapped.
            View areaListStatus = this.fragment.areaLoadState;
            if (areaListStatus == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("areaListStatus");
                throw null;
            }

            areaListStatus.setVisibility(View.GONE);
            ViewGroup rvRecords = this.fragment.rvRecords;
            if (rvRecords == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("rvRecords");
                throw null;
            }

            rvRecords.setVisibility(View.VISIBLE);
        }

        ItemAdapter adapter = (ItemAdapter) this.fragment.getRecordsAdapter();
        // A null list would already have failed at isEmpty above, so this check cannot fire; the
        // items are set only after visibility is settled.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
        adapter.setItems(list);
    }

    public ListVisibilityObserver(AssetL1DetailFragment fragment) {
        this.fragment = fragment;
    }
}
