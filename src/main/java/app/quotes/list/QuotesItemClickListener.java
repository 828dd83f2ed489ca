/*
 * Click handler that asks the host fragment's view model to refresh with false as the argument,
 * and it ignores the clicked view.
 */
package app.quotes.list;

import android.view.View;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;

public final class QuotesItemClickListener implements View.OnClickListener {
    public final QuotesFragment host;

    public QuotesItemClickListener(QuotesFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        QuotesFragment fragment = this.host;
        fragment.getViewModel().refresh(false);
    }
}
