/*
 * Dismisses the success popup of the ExchangeFragment held as the target. Ids 0 and 1 behave
 * identically, so two buttons can share one class.
 */
package unnamed;

import android.view.View;

import app.exchange.ui.ExchangeFragment;

/** Click listener shared by two buttons that both close the exchange success popup. */
public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public DismissClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            ExchangeFragment.getSuccessPopup((ExchangeFragment) this.target).dismiss();
        } else if (i == 1) {
            ExchangeFragment.getSuccessPopup((ExchangeFragment) this.target).dismiss();
        } else {
            // Any id other than 0 or 1 throws NullPointerException.
            throw null;
        }
    }
}
