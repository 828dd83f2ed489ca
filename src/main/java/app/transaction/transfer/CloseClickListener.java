/*
 * Click listener holding one BaseTransferFragment that calls onReset first on each click and only
 * then dismisses the pop-up from getPopUp$app_officialRelease, so if onReset throws, the pop-up
 * stays open.
 */
package app.transaction.transfer;

import android.view.View;

/**
 * Resets the transfer and closes the confirm pop-up.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BaseTransferFragment fragment;

    public CloseClickListener(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onReset();
        fragment.getPopUp$app_officialRelease().dismiss();
    }
}
