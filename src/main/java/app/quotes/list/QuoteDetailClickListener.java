/*
 * Click handler that opens ZKSHomeActivity for one quote row by passing that row's itemId to
 * startWithSwapPair.
 */
package app.quotes.list;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QuoteDetailClickListener implements View.OnClickListener {
    public final QuotesFragment host;
    public final QuotesViewItem item;

    public QuoteDetailClickListener(QuotesFragment host, QuotesViewItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        // requireActivity is read at click time, so the host fragment must still be attached when
        // the row is tapped.
        FragmentActivity activity = this.host.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        companion.startWithSwapPair(activity, this.item.itemId);
    }
}
