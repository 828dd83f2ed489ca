package app.zalrarel;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import d1.p.b.s;

import org.meltanor.wallet.R;

import r0.b0.c.l;
import r0.v;

/**
 * A popup to notify successful execution of a command
 */
public final class CommitSuccessPopup {

    public final r0.f_2 successWindow;
    public final View contentView;


    /**
     * Both the close icon and the confirm button only dismiss the window. The window itself is
     * built on first use through PopupWindowFactory.
     */
    public CommitSuccessPopup(s activity, final r0.b0.b.a<v> onDismiss) {
        l.e(activity, "activity");
        l.e(onDismiss, "onDismiss");
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_commit_success, null);
        View findViewById = inflate.findViewById(R.id.iv_close);
        l.d(findViewById, "this.findViewById(R.id.iv_close)");
        ((ImageView) findViewById).setOnClickListener(new CommitSuccessClickListener(0, this));
        View findViewById2 = inflate.findViewById(R.id.btn_confirm);
        l.d(findViewById2, "this.findViewById(R.id.btn_confirm)");
        ((Button) findViewById2).setOnClickListener(new CommitSuccessClickListener(1, this));

        // inflate is stored only after both listeners are attached to its child views.
        l.d(inflate, "LayoutInflater.from(acti\u2026pup.dismiss() }\n        }");
        contentView = inflate;
        successWindow = e1.f.a.n.h2(new PopupWindowFactory(onDismiss));
    }

    /**
     * Lazily builds the success window; its dismissal is reported to the dismiss callback.
     */
    public final class PopupWindowFactory extends r0.b0.c.m implements r0.b0.b.a<PopupWindow> {
        public final r0.b0.b.a<v> onDismiss;

        public PopupWindowFactory(r0.b0.b.a<v> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public PopupWindow e() {
            // Full width, height of -2 (WRAP_CONTENT): the popup is only as tall as its content.
            // ColorDrawable(0) gives a transparent background, which lets outside touches dismiss
            // the window.
            PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
            popupWindow.setOnDismissListener(new DismissForwarder2(this));
            return popupWindow;
        }
    }
}
