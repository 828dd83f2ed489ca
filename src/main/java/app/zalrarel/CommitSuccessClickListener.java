package app.zalrarel;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The listener of the button in the popup window used to dismiss the popup window.
 * @see CommitSuccessPopup
 */
public final class CommitSuccessClickListener implements View.OnClickListener {


    public final Object owner;
    public final int kind;

    /**
     * owner must be a CommitSuccessPopup, or the cast in onClick fails. Kind 0 is used for the
     * close icon and kind 1 for the confirm button.
     */
    public CommitSuccessClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds dismiss the success window. Any other kind reaches throw null and throws a
        // NullPointerException.
        switch (kind) {
            case 0:
                ((PopupWindow) ((CommitSuccessPopup) owner).successWindow.getValue()).dismiss();
                return;
            case 1:
                ((PopupWindow) ((CommitSuccessPopup) owner).successWindow.getValue()).dismiss();
                return;
        }
        throw null;
    }
}
