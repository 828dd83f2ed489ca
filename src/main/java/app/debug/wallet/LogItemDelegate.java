/*
 * Supplies list rows for LogExportActivity.LogInfo entries. Each row is inflated from
 * item_only_text, shows the entry's name, and shares the entry's file on a long press. The view
 * holder keeps a reference back to this delegate, so LogShareListener can reach the owner's
 * activity through delegate.owner.
 */
package app.debug.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;
import org.meltanor.wallet.test.LogExportActivity;

public final class LogItemDelegate extends ItemAdapter<LogExportActivity.LogInfo> {
    public final LogDelegateOwner owner;

    public LogItemDelegate(LogDelegateOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<LogExportActivity.LogInfo> createViewHolder(ViewGroup parent) {
        // attachToRoot is false so the parent's layout params apply while the list adds the view
        // itself.
        View view = inflater.inflate(R.layout.item_only_text, parent, false);
        return new LogViewHolder(this, view);
    }

    public static final class LogViewHolder extends BaseViewHolder<LogExportActivity.LogInfo> {
        public final LogItemDelegate delegate;
        public TextView textView;

        public LogViewHolder(LogItemDelegate delegate, View itemView) {
            super(itemView);
            this.delegate = delegate;
        }

        @Override
        public void initViews(View itemView) {
            // bind writes into textView, so this lookup must have run before any bind.
            textView = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bind(LogExportActivity.LogInfo item, View view) {
            textView.setText(item.name);
            // A fresh listener replaces the old one on every bind, so a recycled row shares the
            // entry it currently shows.
            view.setOnLongClickListener(
                    new LogShareListener(
                            this,
                            item
                    )
            );
        }
    }
}
