/*
 * Opens ZKSHomeActivity for a tapped IncreaseViewItem by calling startWithToken with its tokenId.
 * The IncreaseRankFragment is held directly, so no view holder is involved.
 */
package app.home.list;

import android.view.View;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DealRankTapListener implements View.OnClickListener {
    public final IncreaseRankFragment holder;
    public final IncreaseViewItem item;

    public DealRankTapListener(IncreaseRankFragment holder, IncreaseViewItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        // requireActivity throws IllegalStateException when the fragment is not attached at tap
        // time.
        androidx.fragment.app.FragmentActivity requireActivity = this.holder.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.startWithToken(requireActivity, this.item.tokenId);
    }
}
