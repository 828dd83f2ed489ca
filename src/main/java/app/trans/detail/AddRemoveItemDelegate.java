/*
 * Builds and binds list rows for AddRemoveRecordWithIcon items. Each row shows an operation label,
 * a time, a coloured status and two token icons, and a click opens the record's detail screen.
 * createViewHolder inflates the row layout and returns an anonymous AddRemoveViewHolder that finds
 * its views once. bind then fills those views for whichever item the row currently shows. The
 * owner reference reaches the fragment through owner.this$0, which supplies resources, the Glide
 * lifecycle and the activity for launching.
 */
package app.trans.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.wallet.R;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import app.hilt.lp.AddRemoveRecordWithIcon;
import kotlin.jvm.internal.Intrinsics;

public final class AddRemoveItemDelegate extends ItemAdapter<AddRemoveRecordWithIcon> {

    /**
     * owner must stay valid while rows exist, because bind and the click listener both reach the
     * fragment through owner.this$0.
     */
    public AddRemoveItemDelegate(final LiquidityRecordAdapterFactory owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<AddRemoveRecordWithIcon> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false, so the row takes its layout params from parent but the list adds
        // it itself.
        View contentView = inflater.inflate(R.layout.item_add_remove_with_icon, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new AddRemoveViewHolder(this, contentView) {
            {
                View child = contentView.findViewById(R.id.iv_token_a);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.iv_token_a)");
                this.ivTokenA = (ImageView) child;
                child = contentView.findViewById(R.id.iv_token_b);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.iv_token_b)");
                this.ivTokenB = (ImageView) child;
                child = contentView.findViewById(R.id.tv_operation);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_operation)");
                this.tvOperation = (TextView) child;
                child = contentView.findViewById(R.id.tv_time);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_time)");
                this.tvTime = (TextView) child;
                child = contentView.findViewById(R.id.tv_status);
                Intrinsics.checkNotNullExpressionValue(child, "contentView.findViewById(R.id.tv_status)");
                this.tvStatus = (TextView) child;
            }

            @Override
            public void initViews(View itemView) {
                // Only validates the argument, because every view was already resolved in the
                // initializer block.
                Intrinsics.checkNotNullParameter(itemView, "itemView");
            }

            @Override
            public void bind(final AddRemoveRecordWithIcon item, final View view) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(view, "view");
                tvOperation.setText(item.operation);
                tvTime.setText(item.viewItem.time);
                tvStatus.setText(item.viewItem.status);
                TextView statusView = tvStatus;
                // statusColorRes is a colour resource id resolved against the activity's
                // resources. A recycled row therefore switches to the new item's colour when it is
                // rebound.
                statusView.setTextColor(AddRemoveItemDelegate.this.owner.this$0.requireActivity().getResources().getColor(item.statusColorRes));

                // Glide.with(fragment) ties the load to the fragment's lifecycle. Loading into the
                // same ImageView again replaces any earlier request for that view.
                com.bumptech.glide.Glide.with(AddRemoveItemDelegate.this.owner.this$0)
                        .load(item.iconA)
                        .into(this.ivTokenA);

                com.bumptech.glide.Glide.with(AddRemoveItemDelegate.this.owner.this$0)
                        .load(item.iconB)
                        .into(this.ivTokenB);

                // A fresh listener is set on every bind so that a recycled row opens the item it
                // shows now, not the one it showed before.
                view.setOnClickListener(new AddRemoveClickListener(this, item));
            }

            public final TextView tvOperation;
            public final TextView tvTime;
            public final TextView tvStatus;
            public final ImageView ivTokenA;
            public final ImageView ivTokenB;
        };
    }

    public final LiquidityRecordAdapterFactory owner;
}
