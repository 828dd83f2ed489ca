/*
 * Closes the owner's gas selection popup on click and does nothing else.
 */
package app.zalrarel;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final ZalraRelHelper owner;

    @Override
    public final void onClick(View view) {
        owner.gasSelectWindow.dismiss();
    }

    public DismissClickListener(ZalraRelHelper owner) {
        this.owner = owner;
    }
}
