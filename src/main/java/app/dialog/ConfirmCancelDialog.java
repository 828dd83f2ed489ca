package app.dialog;

import java.util.Objects;

import org.meltanor.wallet.R;

import r0.b0.b.a;
import r0.b0.b.p;

/**
 * Confirm/cancel dialog built on dialog_confirm_cancel, whose views a ConfirmDialogSetup fills in.
 */
public final class ConfirmCancelDialog extends BaseDialogFragment {
    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        public Factory(r0.b0.c.g marker) {
        }

        /**
         * Title, content and onConfirm must be non-null. The mask argument is never read.
         */
        public static ConfirmCancelDialog create$default(Factory factory, String title, String content, a onConfirm, a onCancel, String confirmText, String cancelText, int mask) {
            Objects.requireNonNull(factory);
            r0.b0.c.l.e(title, "title");
            r0.b0.c.l.e(content, "content");
            r0.b0.c.l.e(onConfirm, "onConfirm");
            // Button texts and the cancel callback are always left unset.
            return new ConfirmCancelDialog(new ConfirmDialogSetup(title, content, null, null, onConfirm, null), null);
        }
    }

    public ConfirmCancelDialog(p setupViews, r0.b0.c.g marker) {
        super(R.layout.dialog_confirm_cancel, setupViews);
    }
}
