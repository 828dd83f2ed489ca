/*
 * Inflates the success layout once, wires its close icon and confirm button to
 * CommitSuccessClickListener, and defers building the PopupWindow until successWindow is first
 * read. Both listener kinds dismiss that same window, so a click on either builds the window first
 * if nothing has read it before.
 */
package app.zalrarel;

import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;


import org.meltanor.wallet.R;


/**
 * A popup to notify successful execution of a command
 */
public final class CommitSuccessPopup {

    /**
     * Kotlin Lazy holding the PopupWindow made by PopupWindowFactory; getValue creates it on the
     * first call and returns the same instance after that.
     */
    public final Lazy successWindow;
    public final View contentView;


    public CommitSuccessPopup(FragmentActivity activity, final Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_commit_success, null);
        // Passing this to the listeners before the fields are assigned works because a click can
        // only arrive after construction has finished and successWindow is set.
        View findViewById = inflate.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.findViewById(R.id.iv_close)");
        ((ImageView) findViewById).setOnClickListener(new CommitSuccessClickListener(0, this));
        View findViewById2 = inflate.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "this.findViewById(R.id.btn_confirm)");
        ((Button) findViewById2).setOnClickListener(new CommitSuccessClickListener(1, this));

        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti\u2026pup.dismiss() }\n        }");
        contentView = inflate;
        successWindow = LazyKt.lazy(new PopupWindowFactory(onDismiss));
    }

    /**
     * Lazily builds the success window; its dismissal is reported to the dismiss callback.
     */
    public final class PopupWindowFactory extends Lambda<PopupWindow> implements Function0<PopupWindow> {
        public final Function0<Unit> onDismiss;

        public PopupWindowFactory(Function0<Unit> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public PopupWindow invoke() {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the last argument
            // makes the window focusable.
            PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
            popupWindow.setFocusable(true);
            // A transparent background drawable is set so that touches outside the window can
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
            popupWindow.setOnDismissListener(new DismissForwarder2(this));
            return popupWindow;
        }
    }
}
