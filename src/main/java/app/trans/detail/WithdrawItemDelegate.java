/*
 * Creates and binds rows for SwapRecordViewItem entries, reusing the item_deposit_withdraw layout
 * for operation, time, amount and status text. The anonymous WithdrawViewHolder resolves its four
 * views once in an instance initializer and keeps them in final fields, so initViews has nothing
 * left to do. Each bind fills the texts and installs a WithdrawRecordClickListener that opens the
 * detail screen for that record.
 */
package app.trans.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.meltanor.wallet.R;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import app.trans.view.SwapRecordViewItem;
import kotlin.jvm.internal.Intrinsics;

public final class WithdrawItemDelegate extends ItemAdapter<SwapRecordViewItem> {

    public WithdrawItemDelegate(final RecordAdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<SwapRecordViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The four ids looked up below must exist in this layout, or the checks in the initializer
        // throw NullPointerException.
        View contentView = inflater.inflate(R.layout.item_deposit_withdraw, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new WithdrawViewHolder(this, contentView) {
            {
                View child = contentView.findViewById(R.id.tv_operation);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_operation)");
                this.tvOperation = (TextView) child;
                child = contentView.findViewById(R.id.tv_time);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_time)");
                this.tvTime = (TextView) child;
                child = contentView.findViewById(R.id.tv_amount);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_amount)");
                this.tvAmount = (TextView) child;
                child = contentView.findViewById(R.id.tv_status);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_status)");
                this.tvStatus = (TextView) child;
            }

            @Override
            public void initViews(View itemView) {
                // Only checks the argument, because the initializer already did the lookups.
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind(final SwapRecordViewItem item, View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                // Every text comes straight from the view item with no formatting here; amountDesc
                // and status are already display strings.
                tvOperation.setText(item.operationDesc);
                tvTime.setText(item.time);
                tvAmount.setText(item.amountDesc);
                tvStatus.setText(item.status);

                // A new listener is set each bind so that a reused row opens its current record.
                view.setOnClickListener(new WithdrawRecordClickListener(this, item));
            }

            public final TextView tvOperation;
            public final TextView tvTime;
            public final TextView tvAmount;
            public final TextView tvStatus;
        };
    }

    public final RecordAdapterFactory owner;
}
