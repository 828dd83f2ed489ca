/*
 * Opens the tapped record's transaction page in the in-app web activity, reached through the
 * holder's adapter and its owner fragment's activity.
 */
package app.asset;

import android.view.View;

import org.meltanor.wallet.webview.MeltaNorWebActivity;

public final class TxHashClickListener implements View.OnClickListener {
    public final TransRecordAdapter.TransRecordHolder holder;
    public final L1TransRecordViewItem transaction;

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(Boolean.FALSE, "BuildConfig.IS_DEBUG_PKG");
        // The link is a fixed transaction-page prefix with the record's txHash appended as is.
        String link = "https://cn.etherscan.com/tx/" + this.transaction.txHash;

        MeltaNorWebActivity.Companion companion = MeltaNorWebActivity.Companion;
        // requireActivity throws if the fragment has been detached by the time of the tap.
        androidx.fragment.app.FragmentActivity activity = this.holder.adapter.owner.requireActivity();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        companion.start(activity, link);
    }

    public TxHashClickListener(TransRecordAdapter.TransRecordHolder holder, L1TransRecordViewItem transaction) {
        this.holder = holder;
        this.transaction = transaction;
    }
}
