package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.meltanor.wallet.R;

import app.zalrarel.ConfirmViewItem;

import r0.b0.b.a;
import r0.v;

/**
 * Dialog showing a title, one type/detail row per item, and a single confirm button.
 */
public final class InfoItemsDialog extends d1.p.b.l {
    public final String confirmText;
    public final List<ConfirmViewItem> items;
    public final a<v> onConfirm;
    public final String title;

    /**
     * Title, confirm text and items must be non-null. The mask argument is never read.
     */
    public InfoItemsDialog(String title, String confirm, List items, a onConfirm, int mask) {
        r0.b0.c.l.e(title, "title");
        r0.b0.c.l.e(confirm, "confirm");
        r0.b0.c.l.e(items, "items");
        this.title = title;
        this.confirmText = confirm;
        this.items = items;
        // The confirm callback is never kept.
        this.onConfirm = null;
    }

    @Override
    public View Q(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        r0.b0.c.l.e(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.dialog_info_items, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.tv_title);
        r0.b0.c.l.d(findViewById, "rootView.findViewById(R.id.tv_title)");
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.container_items);
        r0.b0.c.l.d(findViewById2, "rootView.findViewById(R.id.container_items)");
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tv_confirm);
        r0.b0.c.l.d(findViewById3, "rootView.findViewById(R.id.tv_confirm)");
        TextView textView2 = (TextView) findViewById3;
        textView.setText(this.title);
        // Drops any children the layout itself declares, so the container holds only item rows.
        linearLayout.removeAllViews();
        // An empty list leaves the container empty, with the title and button still shown.
        for (ConfirmViewItem confirmViewItem : this.items) {
            // Rows are inflated without a parent, so the root layout params in confirm_item are
            // dropped and addView applies the container's defaults.
            View inflate2 = layoutInflater.inflate(R.layout.confirm_item, (ViewGroup) null, false);
            TextView textView3 = (TextView) inflate2.findViewById(R.id.tv_type);
            TextView textView4 = (TextView) inflate2.findViewById(R.id.tv_detail);
            r0.b0.c.l.d(textView3, "tvType");
            textView3.setText(confirmViewItem.type);
            r0.b0.c.l.d(textView4, "tvDetail");
            textView4.setText(confirmViewItem.detail);
            r0.b0.c.l.d(inflate2, "contentView");
            linearLayout.addView(inflate2);
        }
        textView2.setText(this.confirmText);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A0 runs before the optional callback, and a null callback is simply skipped.
                InfoItemsDialog.this.A0(false, false);
                a<v> onConfirm = InfoItemsDialog.this.onConfirm;
                if (onConfirm != null) {
                    onConfirm.e();
                }
            }
        });
        r0.b0.c.l.d(inflate, "rootView");
        return inflate;
    }

    @Override
    public void N(Bundle bundle) {
        super.N(bundle);
        E0(1, R.style.ZKSDialog);
    }
}
