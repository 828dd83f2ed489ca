package app.home.list;

import android.view.View;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import r0.b0.c.l;

/**
 * Listener for IncreaseViewHolder rows. It opens the token screen with the tokenId captured when
 * the listener was made.
 */
public final class DealRankTapListener implements View.OnClickListener {
    public final IncreaseViewHolder holder;
    public final IncreaseViewItem item;

    public DealRankTapListener(IncreaseViewHolder holder, IncreaseViewItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        d1.p.b.s requireActivity = this.holder.adapter.host.getFragment().o0();
        l.d(requireActivity, "requireActivity()");
        companion.startWithToken(requireActivity, this.item.tokenId);
    }
}
