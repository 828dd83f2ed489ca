/*
 * Handles the two buttons of a confirmation dialog described by a ConfirmDialogSetup. Both paths
 * dismiss the dialog first and only then run the setup's callback.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.dialog.ConfirmDialogSetup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Dismisses the dialog, then runs the confirm (kind 0) or the optional cancel (kind 1) callback.
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * 0 runs onConfirm and 1 runs onCancel. Other values throw NullPointerException on click.
     */
    public final int kind;
    public final Object setup;
    public final Object dialog;

    public FragmentClickListener(int kind, Object setup, Object dialog) {
        this.kind = kind;
        this.setup = setup;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                ((DialogFragment) dialog).dismiss();
                ((ConfirmDialogSetup) setup).onConfirm.invoke();
                return;
            }
            case 1: {
                ((DialogFragment) dialog).dismiss();
                // onCancel may be null, in which case the click only dismisses. onConfirm is
                // invoked without such a check.
                Function0<Unit> function0 = ((ConfirmDialogSetup) setup).onCancel;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
