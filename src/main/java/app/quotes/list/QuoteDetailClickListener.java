package app.quotes.list;

import android.view.View;

import d1.p.b.s;

import org.meltanor.wallet.activity.ZKSHomeActivity;

import r0.b0.c.l;

/**
 * The row item is captured when the listener is built, so a rebound row needs a new listener. Its
 * itemId goes to startWithSwapPair.
 */
public final class QuoteDetailClickListener implements View.OnClickListener {
    public final QuotesFragment.QuotesBinder.QuoteItemHolder host;
    public final QuotesViewItem item;

    public QuoteDetailClickListener(QuotesFragment.QuotesBinder.QuoteItemHolder host, QuotesViewItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ZKSHomeActivity.Companion companion = ZKSHomeActivity.Companion;
        s activity = this.host.binder.fragment.o0();
        l.d(activity, "requireActivity()");
        companion.startWithSwapPair(activity, this.item.itemId);
    }
}
