package app.dialog;

import org.meltanor.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm/cancel dialog built on dialog_confirm_cancel, whose views a ConfirmDialogSetup fills in.
 */
public final class ConfirmCancelDialog extends BaseDialogFragment {

    /**
     * Title, content and onConfirm must be non-null; onCancel and the button texts may be null.
     */
    public static ConfirmCancelDialog create(String title, String content, Function0<Unit> onConfirm, Function0<Unit> onCancel, String confirmText, String cancelText) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        return new ConfirmCancelDialog(new ConfirmDialogSetup(title, content, confirmText, cancelText, onConfirm, onCancel), null);
    }

    public ConfirmCancelDialog(Function2 setupViews, DefaultConstructorMarker marker) {
        super(R.layout.dialog_confirm_cancel, setupViews);
    }
}
