package app.zalrarel;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import d1.p.b.s;

import java.util.List;

import org.meltanor.wallet.R;

import r0.b0.c.l;
import r0.v;

/**
 * The pop-up window provides a universal confirmation function.
 */
public final class ConfirmPopup {


    public final Button confirmButton;

    public final r0.f_2 window;
    public final TextView titleText;

    public final LinearLayout itemContainer;
    public final View contentView;


    public ConfirmPopup(final s activity, final r0.b0.b.a<v> onDismiss) {
        l.e(activity, "activity");
        l.e(onDismiss, "onDismiss");

        View inflate = LayoutInflater.from(activity).inflate(R.layout.prompt_common_confirm, null);
        View findViewById = inflate.findViewById(R.id.iv_close);
        l.d(findViewById, "this.findViewById(R.id.iv_close)");
        ((ImageView) findViewById).setOnClickListener(new View.OnClickListener() {

            // window is assigned at the end of the constructor; it is read only when the icon is
            // clicked, so it is set by then.
            @Override
            public final void onClick(View view) {
                ((PopupWindow) window.getValue()).dismiss();
            }

        });
        l.d(inflate, "LayoutInflater.from(acti\u2026pup.dismiss() }\n        }");
        contentView = inflate;
        View findViewById2 = contentView.findViewById(R.id.tv_title);
        l.d(findViewById2, "contentView.findViewById(R.id.tv_title)");
        titleText = (TextView) findViewById2;

        View findViewById4 = contentView.findViewById(R.id.item_container);
        l.d(findViewById4, "contentView.findViewById(R.id.item_container)");
        itemContainer = (LinearLayout) findViewById4;
        View findViewById5 = contentView.findViewById(R.id.btn_confirm);
        l.d(findViewById5, "contentView.findViewById(R.id.btn_confirm)");
        confirmButton = (Button) findViewById5;
        window = e1.f.a.n.h2(new PopupWindowFactory(onDismiss));
    }

    /**
     * Fills the popup with title and items and shows it at the bottom (Gravity.BOTTOM, 80) of
     * rootView's window. A null confirmText leaves the button text from the previous call or the
     * layout.
     */
    public final void showConfirm(s activity, View rootView, String title,
                                  List<ConfirmViewItem> items, final r0.b0.b.a<v> onConfirm, String confirmText) {
        l.e(activity, "activity");
        l.e(rootView, "rootView");
        l.e(title, "title");
        l.e(items, "items");
        l.e(onConfirm, "onConfirm");
        titleText.setText(title);
        // Old rows are removed first, so repeated calls do not stack items from earlier
        // confirmations.
        itemContainer.removeAllViews();
        for (ConfirmViewItem confirmViewItem : items) {
            // With a null root, the layout_* attributes on the row's root are not applied when it
            // is added to itemContainer.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.confirm_item, null, false);
            View findViewById = inflate.findViewById(R.id.tv_type);
            View findViewById2 = inflate.findViewById(R.id.tv_detail);
            TextView tvType = (TextView) findViewById;
            l.d(tvType, "tvType");
            tvType.setText(confirmViewItem.type);
            TextView tvDetail = (TextView) findViewById2;
            l.d(tvDetail, "tvDetail");
            tvDetail.setText(confirmViewItem.detail);
            l.d(inflate, "contentView");
            itemContainer.addView(inflate);
        }
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        // Replacing the listener means only the latest call's onConfirm runs. A click closes the
        // window before running onConfirm.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ((PopupWindow) window.getValue()).dismiss();
                onConfirm.e();
            }

        });

        ((PopupWindow) window.getValue()).showAtLocation(rootView, 80, 0, 0);
    }

    /**
     * Lazily builds the confirm window; its dismissal is reported to the dismiss callback.
     */
    public final class PopupWindowFactory extends r0.b0.c.m implements r0.b0.b.a<PopupWindow> {
        public final r0.b0.b.a<v> onDismiss;

        public PopupWindowFactory(r0.b0.b.a<v> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public PopupWindow e() {
            // Full width, height of -2 (WRAP_CONTENT); the transparent background lets outside
            // touches dismiss the window.
            PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
            popupWindow.setOnDismissListener(new DismissForwarder(this));
            return popupWindow;
        }
    }
}
