/*
 * Closes the popup of the fragment reached through a DialogOwner target, then runs that fragment's
 * afterDismiss step. Ids 0 and 1 do exactly the same, and any other id throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

/** Click listener shared by two buttons that both close the popup. */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public DialogDismissClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ((DialogOwner) this.target).fragment.getPopup().dismiss();
                ((DialogOwner) this.target).fragment.afterDismiss();
                return;
            }
            throw null;
        }
        ((DialogOwner) this.target).fragment.getPopup().dismiss();
        ((DialogOwner) this.target).fragment.afterDismiss();
    }
}
