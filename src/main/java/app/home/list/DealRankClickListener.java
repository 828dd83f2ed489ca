/*
 * Opens ZKSHomeActivity for a tapped deal-rank row. onClick walks holder.adapter.host to the
 * DealRankFragment, takes its activity and calls startWithToken with the row's id.
 */
package app.home.list;

import android.view.View;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DealRankClickListener implements View.OnClickListener {
    public final DealRankAdapter.DealRankViewHolder holder;
    public final DealRankViewItem item;

    public DealRankClickListener(DealRankAdapter.DealRankViewHolder holder, DealRankViewItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        // requireActivity throws IllegalStateException if the host fragment has been detached by
        // the time the tap is handled.
        androidx.fragment.app.FragmentActivity requireActivity = this.holder.adapter.host.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.startWithToken(requireActivity, this.item.id);
    }
}
