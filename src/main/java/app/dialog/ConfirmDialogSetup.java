/*
 * Setup function for the confirm/cancel layout. Given the inflated root view and its dialog, it
 * finds the title, content, confirm and cancel text views, fills them and installs a click
 * listener on each button. A null button text leaves the layout's text in place. Each listener is
 * an unnamed.FragmentClickListener built with its own first argument, 0 on confirm and 1 on
 * cancel. Each also receives this object and the dialog, so it can reach the stored callbacks.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.FragmentClickListener;

public final class ConfirmDialogSetup extends Lambda<Unit> implements Function2<View, DialogFragment, Unit> {
    public final String cancelText;
    public final String confirmText;
    public final String content;
    public final Function0<Unit> onCancel;
    public final Function0<Unit> onConfirm;
    public final String title;

    public ConfirmDialogSetup(String title, String content, String confirmText, String cancelText, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        // Arity 2 matches the two parameters of Function2.
        super(2);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public Unit invoke(View view, DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        View findViewById = view.findViewById(R.id.tv_title);
        // Each lookup fails at once if the layout lacks the id, so the layout must contain all
        // four views.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_content)");
        TextView textView2 = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tv_confirm)");
        TextView textView3 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.tv_cancel)");
        TextView textView4 = (TextView) findViewById4;
        textView.setText(this.title);
        textView2.setText(this.content);
        // Title and content are always set, but button texts only when given.
        String str = this.confirmText;
        if (str != null) {
            textView3.setText(str);
        }
        String str2 = this.cancelText;
        if (str2 != null) {
            textView4.setText(str2);
        }
        // The same setup object is shared by both listeners, so they read the same onConfirm and
        // onCancel.
        textView3.setOnClickListener(new FragmentClickListener(0, this, dialog));
        textView4.setOnClickListener(new FragmentClickListener(1, this, dialog));
        return Unit.INSTANCE;
    }
}
