/*
 * Shows layer-1 transaction records in the item_trans_record_l1 layout. Each TransRecordHolder
 * finds its four text views once; bind copies the record's description, time, amount and hash into
 * them and attaches a TxHashClickListener that reaches the owner fragment through the holder's
 * adapter field.
 */
package app.asset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

public final class TransRecordAdapter extends ItemAdapter<L1TransRecordViewItem> {
    public final AssetL1DetailFragment owner;

    @Override
    public BaseViewHolder<L1TransRecordViewItem> createViewHolder(ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the parent only lends layout parameters.
        View view = inflater.inflate(R.layout.item_trans_record_l1, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "contentView");
        return new TransRecordHolder(view);
    }

    /**
     * Inner, not static, so each holder can reach its adapter and through it the owner fragment.
     */
    public final class TransRecordHolder extends BaseViewHolder<L1TransRecordViewItem> {
        // The adapter this holder belongs to, used by its click listener.
        public final TransRecordAdapter adapter = TransRecordAdapter.this;
        public final TextView tvOperation;
        public final TextView tvTime;
        public final TextView tvAmount;
        public final TextView tvTxHash;

        public TransRecordHolder(View view) {
            super(view);
            // Lookups run once per holder; a layout without any of the four ids fails here instead
            // of on bind.
            View found = view.findViewById(R.id.tv_operation);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_operation)");
            this.tvOperation = (TextView) found;
            found = view.findViewById(R.id.tv_time);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) found;
            found = view.findViewById(R.id.tv_amount);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_amount)");
            this.tvAmount = (TextView) found;
            found = view.findViewById(R.id.tv_tx_hash);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_tx_hash)");
            this.tvTxHash = (TextView) found;
        }

        /**
         * Only checks its argument; the views are already found in the constructor.
         */
        @Override
        public void initViews(View contentView) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentView, "itemView");
        }

        @Override
        public void bind(L1TransRecordViewItem item, View contentView) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentView, "view");
            // Every field is overwritten on each bind, so a recycled row shows nothing from its
            // previous record.
            this.tvOperation.setText(item.desc);
            this.tvTime.setText(item.time);
            this.tvAmount.setText(item.amount);
            this.tvTxHash.setText(item.txHash);
            // A fresh listener per bind captures this exact record, so taps on a recycled row open
            // the current hash.
            contentView.setOnClickListener(new TxHashClickListener(this, item));
        }
    }

    public TransRecordAdapter(AssetL1DetailFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
