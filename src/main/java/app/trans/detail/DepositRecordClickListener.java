/*
 * Handles a click on a deposit/withdraw row by picking a destination from the record's runtime
 * type. A cached deposit record opens a web page built from its transaction hash. Every other
 * record opens TransDetailFragment in FragmentContainerActivity, with the record in a Bundle.
 */
package app.trans.detail;

import android.os.Bundle;
import android.view.View;

import org.meltanor.wallet.activity.FragmentContainerActivity;
import org.meltanor.wallet.app.data.TransRecord;
import org.meltanor.wallet.webview.MeltaNorWebActivity;

import app.trans.view.DepositWithdrawViewItem;
import kotlin.jvm.internal.Reflection;

public final class DepositRecordClickListener implements View.OnClickListener {
    /**
     * Creates an instance of {@link DepositRecordClickListener}.
     */
    public DepositRecordClickListener(
            DepositViewHolder viewHolder,
            DepositWithdrawViewItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TransRecord record = item.record;
        // Both conditions must hold. For example, a DepositRecord whose isCachedRecord() returns
        // false, or any other TransRecord subtype, falls through to the detail screen.
        if (record instanceof TransRecord.DepositRecord && ((TransRecord.DepositRecord) record).isCachedRecord()) {
            // The hash is appended to a fixed address prefix; the ordinary click path does not use
            // this string.
            String url = "https://cn.etherscan.com/tx/" + item.record.getTx_hash() ;
            MeltaNorWebActivity.Launcher webLauncher = MeltaNorWebActivity.Companion;
            androidx.fragment.app.FragmentActivity activity = viewHolder.delegate.owner.this$0.requireActivity();

            webLauncher.open(activity, url);

            // Returning here stops the detail screen from opening as well.
            return;
        }

        FragmentContainerActivity.Launcher launcher = FragmentContainerActivity.Companion;
        // requireActivity throws IllegalStateException if the owning fragment is detached by the
        // time of the click.
        androidx.fragment.app.FragmentActivity activity = viewHolder.delegate.owner.this$0.requireActivity();
        kotlin.reflect.KClass targetFragment = Reflection.getOrCreateKotlinClass(TransDetailFragment.class);
        Bundle data = new Bundle();
        data.putParcelable("record", item.record);

        launcher.start(activity, targetFragment, data);
    }

    public final DepositViewHolder viewHolder;
    public final DepositWithdrawViewItem item;
}
