/*
 * Creates and binds rows for DepositWithdrawViewItem entries using the item_deposit_withdraw
 * layout, showing operation, time, amount and status. Unlike the other delegates, the anonymous
 * DepositViewHolder finds its views in initViews, so bind depends on that having run first. Clicks
 * go to DepositRecordClickListener, which picks between a web page and the detail screen.
 */
package app.trans.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.meltanor.wallet.R;

import app.dialog.BaseViewHolder;
import app.text.TextHelpers;
import app.dialog.ItemAdapter;
import app.trans.view.DepositWithdrawViewItem;
import kotlin.jvm.internal.Intrinsics;

public final class DepositItemDelegate extends ItemAdapter<DepositWithdrawViewItem> {

    public DepositItemDelegate(final RecordAdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<DepositWithdrawViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View contentView = inflater.inflate(R.layout.item_deposit_withdraw, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new DepositViewHolder(this, contentView) {
            @Override
            public void initViews(View itemView) {
                // Only the operation view goes through TextHelpers.requireViewById with its error
                // text; the other three use plain findViewById.
                tvOperation = (TextView) TextHelpers.requireViewById(itemView, "itemView", R.id.tv_operation,
                        "itemView.findViewById(R.id.tv_operation)");
                tvTime = itemView.findViewById(R.id.tv_time);
                tvAmount = itemView.findViewById(R.id.tv_amount);
                tvStatus = itemView.findViewById(R.id.tv_status);
            }

            @Override
            public void bind(final DepositWithdrawViewItem item, View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                tvOperation.setText(item.operationDesc);
                tvTime.setText(item.time);
                tvAmount.setText(item.amountDesc);
                tvStatus.setText(item.status);
                // A new listener is set on each bind, so a recycled row opens its current item.
                view.setOnClickListener(new DepositRecordClickListener(this, item));
            }

            // These fields have no initializers. If initViews were invoked from the superclass
            // constructor, an initializer would run afterward and reset the field to null.
            public TextView tvOperation;
            public TextView tvTime;
            public TextView tvAmount;
            public TextView tvStatus;
        };
    }

    public final RecordAdapterFactory owner;
}
