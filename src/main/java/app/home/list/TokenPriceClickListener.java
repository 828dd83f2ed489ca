/*
 * Opens ZKSHomeActivity for a tapped token-price card. onClick goes through holder.adapter.host to
 * the HomeFragment, takes its activity and calls startWithSwapPair with the item's pairId.
 */
package app.home.list;

import android.view.View;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TokenPriceClickListener implements View.OnClickListener {
    public final TokenPriceAdapter.TokenPriceViewHolder holder;
    public final HomePairViewItem item;

    public TokenPriceClickListener(TokenPriceAdapter.TokenPriceViewHolder holder, HomePairViewItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        // requireActivity throws IllegalStateException when the host fragment is no longer
        // attached.
        androidx.fragment.app.FragmentActivity requireActivity = this.holder.adapter.host.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        companion.startWithSwapPair(requireActivity, this.item.pairId);
    }
}
