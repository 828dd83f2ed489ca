/*
 * Shows swap records as rows of four texts and opens a record's detail screen on tap. The adapter
 * inflates item_deposit_withdraw for each row and wraps it in a DepositWithdrawHolder. The holder
 * finds its views once and fills them from a SwapRecordViewItem on each bind. The fragment is kept
 * so the click listener can reach an activity.
 */
package app.exchange.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import app.trans.view.SwapRecordViewItem;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.R;

public final class DepositWithdrawAdapter extends ItemAdapter<SwapRecordViewItem> {

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the row
     * comes back unattached for the list to add.
     */
    @Override
    public BaseViewHolder<SwapRecordViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View contentView = this.inflater.inflate(R.layout.item_deposit_withdraw, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");

        return new DepositWithdrawHolder(contentView);
    }

    public final class DepositWithdrawHolder extends BaseViewHolder<SwapRecordViewItem> {

        /**
         * Exposes the enclosing adapter so a click listener that holds only the holder can reach
         * the fragment through adapter.outer.
         */
        public final DepositWithdrawAdapter adapter = DepositWithdrawAdapter.this;

        /**
         * Resolves each view once here rather than in bind; a missing id fails its not-null check
         * and throws while the row is created.
         */
        DepositWithdrawHolder(View contentView) {
            super(contentView);
            View found = contentView.findViewById(R.id.tv_operation);
            Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_operation)");
            this.operationText = (TextView) found;
            found = contentView.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_time)");
            this.timeText = (TextView) found;
            found = contentView.findViewById(R.id.tv_amount);
            Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_amount)");
            this.amountText =  (TextView) found;
            found = contentView.findViewById(R.id.tv_status);
            Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_status)");
            this.statusText = (TextView) found;
        }

        /**
         * Sets all four texts and replaces the click listener on every call, so a recycled row
         * never keeps the previous record's text or click target.
         */
        @Override
        public void bind(SwapRecordViewItem item, View view) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.operationText.setText(item.operationDesc);
            this.timeText.setText(item.time);
            this.amountText.setText(item.amountDesc);
            this.statusText.setText(item.status);
            view.setOnClickListener(new ItemDetailClickListener(this, item));
        }

        @Override
        public void initViews(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public final TextView operationText;

        public final TextView timeText;

        public final TextView amountText;

        public final TextView statusText;
    }

    public final ExchangeFragment outer;

    public DepositWithdrawAdapter(ExchangeFragment addLiquidityFragmentHolder, Context context) {
        super(context);
        this.outer = addLiquidityFragmentHolder;
    }
}
