/*
 * Click listener that dismisses the fragment's pop-up and then asks the fragment for password
 * input, passing the ConfirmData captured at construction, so repeated clicks reuse one data
 * object.
 */
package app.transaction.transfer;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final BaseTransferFragment fragment;
    public final ConfirmData confirmData;

    public ConfirmClickListener(BaseTransferFragment fragment, ConfirmData confirmData) {
        this.fragment = fragment;
        this.confirmData = confirmData;
    }

    @Override
    public final void onClick(View view) {
        fragment.getPopUp$app_officialRelease().dismiss();
        fragment.showPasswordInputFor(confirmData);
    }
}
