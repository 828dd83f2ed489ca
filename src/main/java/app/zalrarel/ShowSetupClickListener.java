/*
 * Opens the custom gas popup at the bottom of the given anchor, first prefilling the gas limit
 * field with the amount captured at construction.
 */
package app.zalrarel;

import android.view.Gravity;
import android.view.View;

import java.math.BigInteger;

public final class ShowSetupClickListener implements View.OnClickListener {
    public final ZalraRelHelper owner;
    public final BigInteger amount;
    public final View anchorView;

    @Override
    public final void onClick(View view) {
        // Setting the text first fires SecondaryAmountWatcher, so the estimate is refreshed before
        // the popup appears.
        owner.gasLimitInput.setText(amount.toString());
        owner.customizeWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    public ShowSetupClickListener(ZalraRelHelper owner, BigInteger amount, View anchorView) {
        this.owner = owner;
        this.amount = amount;
        this.anchorView = anchorView;
    }
}
