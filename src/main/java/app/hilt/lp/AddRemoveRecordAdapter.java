/*
 * Shows add/remove liquidity records as rows inflated from item_add_remove_with_icon. Each
 * RecordViewHolder finds its five views once, in its constructor. bind then fills the operation,
 * time and status texts and tints the status with the item's color resource. It also loads both
 * token icons through Glide scoped to the owning LiquidityFragment and installs a
 * RecordClickListener for the row. Listeners reach the fragment through the holder's adapter
 * field, so the fragment must be attached whenever rows are bound or clicked.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;


public final class AddRemoveRecordAdapter extends ItemAdapter<AddRemoveRecordWithIcon> {

   /**
    * Serves as Glide's lifecycle scope and as the source of requireActivity when resolving the
    * status color. RecordClickListener also reaches it through holder.adapter.owner.
    */
   public final LiquidityFragment owner;

   public AddRemoveRecordAdapter(LiquidityFragment provider, Context context) {
      super(context);
      this.owner = provider;
   }

   @Override
   public BaseViewHolder<AddRemoveRecordWithIcon> createViewHolder(ViewGroup viewGroup) {
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      // attachToRoot is false, so the parent supplies only layout params and the view comes back
      // unattached.
      View view_item_add_remove_with_icon = inflater.inflate(R.layout.item_add_remove_with_icon, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(view_item_add_remove_with_icon, "contentView");
      return new RecordViewHolder(view_item_add_remove_with_icon);
   }

   public final class RecordViewHolder extends BaseViewHolder<AddRemoveRecordWithIcon> {
      // the adapter this holder belongs to, read by the click listener
      public final AddRemoveRecordAdapter adapter = AddRemoveRecordAdapter.this;
      public final ImageView tokenAIcon;
      public final ImageView tokenBIcon;
      public final TextView operationText;
      public final TextView timeText;
      public final TextView statusText;

      public RecordViewHolder(View view) {
         super(view);
         // Every id must exist in the layout; a missing view makes the Intrinsics check throw
         // while the holder is built, not later in bind.
         View var_tokenAIcon = view.findViewById(R.id.iv_token_a);
         Intrinsics.checkNotNullExpressionValue(var_tokenAIcon, "contentView.findViewById(R.id.iv_token_a)");
         tokenAIcon = (ImageView) var_tokenAIcon;

         View var_tokenBIcon = view.findViewById(R.id.iv_token_b);
         Intrinsics.checkNotNullExpressionValue(var_tokenBIcon, "contentView.findViewById(R.id.iv_token_b)");
         tokenBIcon = (ImageView) var_tokenBIcon;

         View var_operationText = view.findViewById(R.id.tv_operation);
         Intrinsics.checkNotNullExpressionValue(var_operationText, "contentView.findViewById(R.id.tv_operation)");
         operationText = (TextView) var_operationText;

         View var_timeText = view.findViewById(R.id.tv_time);
         Intrinsics.checkNotNullExpressionValue(var_timeText, "contentView.findViewById(R.id.tv_time)");
         timeText = (TextView) var_timeText;

         View var_statusText = view.findViewById(R.id.tv_status);
         Intrinsics.checkNotNullExpressionValue(var_statusText, "contentView.findViewById(R.id.tv_status)");
         statusText = (TextView) var_statusText;
      }

      @Override
      public void bind(AddRemoveRecordWithIcon _item, View view) {
         AddRemoveRecordWithIcon item = (AddRemoveRecordWithIcon) _item;
         Intrinsics.checkNotNullParameter(item, "item");
         Intrinsics.checkNotNullParameter(view, "view");

         operationText.setText(item.operation);
         timeText.setText(item.viewItem.time);
         statusText.setText(item.viewItem.status);
         TextView textView = statusText;
         // requireActivity throws if the fragment is not attached, so binding a row after the
         // fragment detaches fails here.
         Activity activity = owner.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         // statusColorRes is resolved as a color resource id through the activity's resources, not
         // used as a raw color value.
         textView.setTextColor(activity.getResources().getColor(item.statusColorRes));

         // Glide.with(owner) ties each load to the fragment's lifecycle, so pending loads stop
         // along with it.
         Glide.with(owner).load(item.iconA).into(tokenAIcon);

         Glide.with(owner).load(item.iconB).into(tokenBIcon);
         // A fresh listener captures this item on each bind, so a recycled row never opens the
         // record it showed before.
         view.setOnClickListener(new RecordClickListener(this, item));
      }

      @Override
      public void initViews(View view) {
         // Nothing to set up here; all views were already looked up in the constructor.
         Intrinsics.checkNotNullParameter(view, "itemView");
      }
   }
}
