/*
 * Click handler for one transaction row. Cached deposit records open an explorer page for their
 * hash in the in-app web activity; every other record opens the transaction detail screen with the
 * record passed as a parcelable.
 */
package app.asset;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.trans.detail.TransDetailFragment;
import kotlin.jvm.internal.Reflection;
import org.meltanor.wallet.activity.FragmentContainerActivity;
import org.meltanor.wallet.app.data.TransRecord;
import org.meltanor.wallet.webview.MeltaNorWebActivity;

public final class RecordClickListener implements View.OnClickListener {
    public final AssetDetailFragment.TransactionRecordAdapter adapter;
    /**
     * Position captured at bind time; each click reads the adapter item at this index.
     */
    public final int position;
    public final AssetDetailFragment.TransactionRecordAdapter.RecordViewHolder holder;

    public RecordClickListener(AssetDetailFragment.TransactionRecordAdapter adapter, int position,
            AssetDetailFragment.TransactionRecordAdapter.RecordViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TransRecord record = adapter.getItems().get(position).getRecord();
        if (record instanceof TransRecord.DepositRecord && ((TransRecord.DepositRecord) record).isCachedRecord()) {
            String url = "https://cn.etherscan.com/tx/" + adapter.getItems().get(position).getRecord().getTx_hash();
            // If activityRef yields null, no activity is available and the click is ignored.
            Activity activity = adapter.activityRef.get();
            if (activity != null) {
                MeltaNorWebActivity.Companion.start(activity, url);
            }
        } else {
            // Uses the row view's context to start the container activity.
            Context context = holder.itemView.getContext();
            Bundle bundle = new Bundle();
            // The detail screen receives the record under the key record.
            bundle.putParcelable("record", adapter.getItems().get(position).getRecord());
            FragmentContainerActivity.Companion.start(
                context,
                Reflection.getOrCreateKotlinClass(TransDetailFragment.class),
                bundle
            );
        }
    }
}
