package app.hilt.lp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

import r0.b0.c.l;

/**
 * Adapter for add/remove liquidity history rows. Tapping a row opens that record's transaction
 * detail.
 */
public final class AddRemoveRecordAdapter extends ItemAdapter<AddRemoveRecordWithIcon> {

   public final LiquidityFragment.RecordsAdapterProvider owner;

   public AddRemoveRecordAdapter(LiquidityFragment.RecordsAdapterProvider provider, Context context) {
      super(context);
      this.owner = provider;
   }

   @Override
   public BaseViewHolder<AddRemoveRecordWithIcon> createViewHolder(ViewGroup viewGroup) {
      l.e(viewGroup, "parent");
      // attachToRoot is false because the list attaches the row itself. Attaching here would add
      // it to the parent twice.
      View view_item_add_remove_with_icon = inflater.inflate(R.layout.item_add_remove_with_icon, viewGroup, false);
      l.d(view_item_add_remove_with_icon, "contentView");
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
         // item_add_remove_with_icon must contain all five ids read below.
         View var_tokenAIcon = view.findViewById(R.id.iv_token_a);
         l.d(var_tokenAIcon, "contentView.findViewById(R.id.iv_token_a)");
         tokenAIcon = (ImageView) var_tokenAIcon;

         View var_tokenBIcon = view.findViewById(R.id.iv_token_b);
         l.d(var_tokenBIcon, "contentView.findViewById(R.id.iv_token_b)");
         tokenBIcon = (ImageView) var_tokenBIcon;

         View var_operationText = view.findViewById(R.id.tv_operation);
         l.d(var_operationText, "contentView.findViewById(R.id.tv_operation)");
         operationText = (TextView) var_operationText;

         View var_timeText = view.findViewById(R.id.tv_time);
         l.d(var_timeText, "contentView.findViewById(R.id.tv_time)");
         timeText = (TextView) var_timeText;

         View var_statusText = view.findViewById(R.id.tv_status);
         l.d(var_statusText, "contentView.findViewById(R.id.tv_status)");
         statusText = (TextView) var_statusText;
      }

      @Override
      public void bind(Object _item, View view) {
         AddRemoveRecordWithIcon item = (AddRemoveRecordWithIcon) _item;
         l.e(item, "item");
         l.e(view, "view");

         operationText.setText(item.operation);
         timeText.setText(item.viewItem.time);
         statusText.setText(item.viewItem.status);
         TextView textView = statusText;
         Activity activity = owner.fragment.o0();
         l.d(activity, "requireActivity()");
         // statusColorRes must be a color resource id. It is resolved through the activity's
         // resources on every bind.
         textView.setTextColor(activity.getResources().getColor(item.statusColorRes));

         e1.b.a.b.f(owner.fragment).p(item.iconA).C(tokenAIcon);

         e1.b.a.b.f(owner.fragment).p(item.iconB).C(tokenBIcon);
         // Set on every bind, so a reused holder always opens the record it currently shows.
         view.setOnClickListener(new RecordClickListener(this, item));
      }

      @Override
      public void initViews(View view) {
         l.e(view, "itemView");
      }
   }
}
