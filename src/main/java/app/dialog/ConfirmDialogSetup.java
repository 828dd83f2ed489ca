package app.dialog;

import android.view.View;
import android.widget.TextView;

import org.meltanor.wallet.R;

import r0.b0.b.a;
import r0.b0.b.p;
import r0.v;

import unnamed.FragmentClickListener;

/**
 * Fills a layout that must contain tv_title, tv_content, tv_confirm and tv_cancel, then wires both
 * buttons.
 */
public final class ConfirmDialogSetup extends r0.b0.c.m implements p<View, d1.p.b.l, v> {
    public final String cancelText;
    public final String confirmText;
    public final String content;
    public final a onCancel;
    public final a onConfirm;
    public final String title;

    /**
     * Only the two button texts are null-checked here; the callbacks go on to the click listeners
     * as given.
     */
    public ConfirmDialogSetup(String title, String content, String confirmText, String cancelText, a onConfirm, a onCancel) {
        super(2);
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override // r0.b0.b.p
    public v j(View view, d1.p.b.l dialog) {
        r0.b0.c.l.e(view, "view");
        r0.b0.c.l.e(dialog, "dialog");
        View findViewById = view.findViewById(R.id.tv_title);
        r0.b0.c.l.d(findViewById, "view.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_content);
        r0.b0.c.l.d(findViewById2, "view.findViewById(R.id.tv_content)");
        TextView textView2 = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_confirm);
        r0.b0.c.l.d(findViewById3, "view.findViewById(R.id.tv_confirm)");
        TextView textView3 = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_cancel);
        r0.b0.c.l.d(findViewById4, "view.findViewById(R.id.tv_cancel)");
        TextView textView4 = (TextView) findViewById4;
        textView.setText(this.title);
        textView2.setText(this.content);
        // A null button text keeps whatever text the layout already declares.
        String str = this.confirmText;
        if (str != null) {
            textView3.setText(str);
        }
        String str2 = this.cancelText;
        if (str2 != null) {
            textView4.setText(str2);
        }
        // Both buttons get this setup and the dialog, told apart only by the leading 0 or 1.
        textView3.setOnClickListener(new FragmentClickListener(0, this, dialog));
        textView4.setOnClickListener(new FragmentClickListener(1, this, dialog));
        return v.a;
    }
}
