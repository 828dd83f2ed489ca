/*
 * Builds a confirm/cancel dialog on the dialog_confirm_cancel layout. The create methods check
 * that title, content and onConfirm are not null. They then wrap all the values in a
 * ConfirmDialogSetup and pass it to BaseDialogFragment as the setup function. The three-argument
 * create leaves onCancel and both button texts null, so the layout's own button texts stay in
 * place. The no-argument constructor reaches BaseDialogFragment's default constructor, which
 * dismisses on creation.
 */
package app.dialog;

import java.util.Objects;

import org.meltanor.wallet.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmCancelDialog extends BaseDialogFragment {
    public static final Factory Companion = new Factory(null);

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        public static ConfirmCancelDialog create$default(Factory factory, String title, String content, Function0<Unit> onConfirm, Function0<Unit> onCancel, String confirmText, String cancelText, int mask) {
            // Throws NullPointerException if factory is null, before any other check runs.
            Objects.requireNonNull(factory);
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
            return new ConfirmCancelDialog(new ConfirmDialogSetup(title, content, confirmText, cancelText, onConfirm, onCancel), null);
        }
    }

    /**
     * onCancel and the button texts may be null.
     */
    public static ConfirmCancelDialog create(String title, String content, Function0<Unit> onConfirm, Function0<Unit> onCancel, String confirmText, String cancelText) {
        return Factory.create$default(Companion, title, content, onConfirm, onCancel, confirmText, cancelText, 0);
    }

    public static ConfirmCancelDialog create(String title, String content, Function0<Unit> onConfirm) {
        return create(title, content, onConfirm, null, null, null);
    }

    /**
     * Used by the framework when it recreates the dialog, which then closes itself.
     */
    public ConfirmCancelDialog() {
    }

    public ConfirmCancelDialog(Function2 setupViews, DefaultConstructorMarker marker) {
        // The layout is fixed for this class; only the setup function differs between dialogs.
        super(R.layout.dialog_confirm_cancel, setupViews);
    }
}
