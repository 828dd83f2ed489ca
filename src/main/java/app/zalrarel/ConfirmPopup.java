/*
 * Shows a bottom confirmation popup that lists type and detail rows and runs a callback when the
 * user confirms. The constructor inflates the layout and looks up the title, row container and
 * confirm button once. showConfirm refills those views on every call and then shows the lazily
 * built window. The close icon and the confirm button both dismiss through the window field, and
 * DismissForwarder passes each dismissal on to the onDismiss given to the constructor.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;


import java.util.List;

import org.meltanor.wallet.R;


/**
 * The pop-up window provides a universal confirmation function.
 */
public final class ConfirmPopup {


    public final Button confirmButton;

    /**
     * Created by PopupWindowFactory on the first getValue. The close listener, the confirm
     * listener and showConfirm all go through it, so one window instance is reused across calls.
     */
    public final Lazy window;
    public final TextView titleText;

    public final LinearLayout itemContainer;
    public final View contentView;


    public ConfirmPopup(final FragmentActivity activity, final Function0<Unit> onDismiss) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");

        View inflate = LayoutInflater.from(activity).inflate(R.layout.prompt_common_confirm, null);
        View findViewById = inflate.findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.findViewById(R.id.iv_close)");
        ((ImageView) findViewById).setOnClickListener(new View.OnClickListener() {

            // Reads window lazily at click time, so it does not matter that the field is assigned
            // later in the constructor.
            @Override
            public final void onClick(View view) {
                ((PopupWindow) window.getValue()).dismiss();
            }

        });
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(acti\u2026pup.dismiss() }\n        }");
        contentView = inflate;
        View findViewById2 = contentView.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "contentView.findViewById(R.id.tv_title)");
        titleText = (TextView) findViewById2;

        View findViewById4 = contentView.findViewById(R.id.item_container);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "contentView.findViewById(R.id.item_container)");
        itemContainer = (LinearLayout) findViewById4;
        View findViewById5 = contentView.findViewById(R.id.btn_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "contentView.findViewById(R.id.btn_confirm)");
        confirmButton = (Button) findViewById5;
        window = LazyKt.lazy(new PopupWindowFactory(onDismiss));
    }

    /**
     * rootView only serves as the anchor for showAtLocation. Gravity 80 (Gravity.BOTTOM) with zero
     * offsets places the window at the bottom of that view's window.
     */
    public final void showConfirm(FragmentActivity activity, View rootView, String title,
                                  List<ConfirmViewItem> items, final Function0<Unit> onConfirm, String confirmText) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        titleText.setText(title);
        // Clearing first keeps rows from an earlier showConfirm from staying above the new ones;
        // an empty items list leaves the container empty.
        itemContainer.removeAllViews();
        for (ConfirmViewItem confirmViewItem : items) {
            // Inflated with a null parent and attachToRoot false, so each row is a standalone view
            // that addView then attaches. Two items produce two rows, in list order.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.confirm_item, null, false);
            View findViewById = inflate.findViewById(R.id.tv_type);
            View findViewById2 = inflate.findViewById(R.id.tv_detail);
            TextView tvType = (TextView) findViewById;
            Intrinsics.checkNotNullExpressionValue(tvType, "tvType");
            tvType.setText(confirmViewItem.type);
            TextView tvDetail = (TextView) findViewById2;
            Intrinsics.checkNotNullExpressionValue(tvDetail, "tvDetail");
            tvDetail.setText(confirmViewItem.detail);
            Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
            itemContainer.addView(inflate);
        }
        // A null confirmText keeps whatever text the button already has, which may be text set by
        // an earlier call.
        if (confirmText != null) {
            confirmButton.setText(confirmText);
        }
        // Replaces the listener from any earlier call, so only the latest onConfirm runs.
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                ((PopupWindow) window.getValue()).dismiss();
                onConfirm.invoke();
            }

        });

        ((PopupWindow) window.getValue()).showAtLocation(rootView, 80, 0, 0);
    }

    /**
     * Lazily builds the confirm window; its dismissal is reported to the dismiss callback.
     */
    public final class PopupWindowFactory extends Lambda<PopupWindow> implements Function0<PopupWindow> {
        public final Function0<Unit> onDismiss;

        public PopupWindowFactory(Function0<Unit> onDismiss) {
            super(0);
            this.onDismiss = onDismiss;
        }

        @Override
        public PopupWindow invoke() {
            // Full width, content height and focusable; the same content view serves this popup
            // for its whole life.
            PopupWindow popupWindow = new PopupWindow(contentView, -1, -2, true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ZKSPopup_Bottom);
            // DismissForwarder calls onDismiss for every dismissal, whether it comes from the
            // close icon, the confirm button or a touch outside the window.
            popupWindow.setOnDismissListener(new DismissForwarder(this));
            return popupWindow;
        }
    }
}
