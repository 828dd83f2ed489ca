/*
 * Dialog that shows a title, a vertical list of type/detail rows and a single confirm button.
 * onCreate applies the no-title style. onCreateView inflates dialog_info_items and clears the item
 * container. It then inflates one confirm_item row per ConfirmViewItem in list order, appends each
 * row, and wires the confirm button to dismiss the dialog and run the optional callback. Every
 * value comes from constructor fields, so each time the view is created it is rebuilt from the
 * same data.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import org.meltanor.wallet.R;

import app.zalrarel.ConfirmViewItem;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InfoItemsDialog extends DialogFragment {
    public final String confirmText;
    public final List<ConfirmViewItem> items;
    public final Function0<Unit> onConfirm;
    public final String title;

    /**
     * Used by the framework when it recreates the dialog; shows empty texts and no items.
     */
    public InfoItemsDialog() {
        this("", "", Collections.emptyList(), null, 0);
    }

    /**
     * title, confirm and items must not be null; onConfirm may be null.
     */
    public InfoItemsDialog(String title, String confirm, List items, Function0<Unit> onConfirm, int mask) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        Intrinsics.checkNotNullParameter(items, "items");
        this.title = title;
        this.confirmText = confirm;
        // The list reference is stored as given, so changes the caller makes to it show up the
        // next time the view is built.
        this.items = items;
        this.onConfirm = onConfirm;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_info_items, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.container_items);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.container_items)");
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "rootView.findViewById(R.id.tv_confirm)");
        TextView textView2 = (TextView) findViewById3;
        textView.setText(this.title);
        // Clearing first means the container holds exactly one row per item, whatever the layout
        // put there.
        linearLayout.removeAllViews();
        for (ConfirmViewItem confirmViewItem : this.items) {
            // With a null parent, the row's root layout attributes are dropped, and the container
            // supplies default layout params when addView runs.
            View inflate2 = layoutInflater.inflate(R.layout.confirm_item, (ViewGroup) null, false);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_type);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_detail);
            // A row layout without tv_type or tv_detail fails here, on the first item.
            Intrinsics.checkNotNullExpressionValue(textView3, "tvType");
            textView3.setText(confirmViewItem.type);
            Intrinsics.checkNotNullExpressionValue(textView4, "tvDetail");
            textView4.setText(confirmViewItem.detail);
            Intrinsics.checkNotNullExpressionValue(inflate2, "contentView");
            linearLayout.addView(inflate2);
        }
        textView2.setText(this.confirmText);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // dismiss runs before the optional callback, and a null callback is simply skipped.
                InfoItemsDialog.this.dismiss();
                Function0<Unit> onConfirm = InfoItemsDialog.this.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
            }
        });
        Intrinsics.checkNotNullExpressionValue(inflate, "rootView");
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same style as BaseDialogFragment; it is set before the dialog window is created.
        setStyle(STYLE_NO_TITLE, R.style.ZKSDialog);
    }
}
