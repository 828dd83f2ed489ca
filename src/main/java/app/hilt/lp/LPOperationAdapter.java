/*
 * Lists liquidity pairs as rows inflated from item_lp_token_operation. Each OperationViewHolder
 * looks up its six views once. bind loads both token icons through Glide scoped to the owning
 * LiquidityFragment, then shows a pair label and the value text. It also wires three click
 * targets: the row opens an info dialog through LiquidityInfoClickListener when the item carries
 * info items, and the add and remove icons each get an ItemClickListener told apart by its first
 * argument. Listeners reach the fragment through the holder's adapter field.
 */
package app.hilt.lp;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import app.text.TextHelpers;
import app.zalrarel.ConfirmViewItem;

import java.util.List;

import org.meltanor.wallet.R;


import unnamed.ItemClickListener;

public final class LPOperationAdapter extends ItemAdapter<LPOperationViewItem> {

   /**
    * Scope for Glide loads. LiquidityInfoClickListener also reaches it through
    * holder.adapter.owner for strings and its child fragment manager.
    */
   public final LiquidityFragment owner;

   public LPOperationAdapter(LiquidityFragment provider, Context context) {
      super(context);
      this.owner = provider;
   }

   @Override
   public BaseViewHolder<LPOperationViewItem> createViewHolder(ViewGroup viewGroup) {
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      // attachToRoot is false, so the parent only supplies layout params.
      View view_item_lp_token_operation = inflater.inflate(R.layout.item_lp_token_operation, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(view_item_lp_token_operation, "contentView");
      return new OperationViewHolder(view_item_lp_token_operation);
   }

   public final class OperationViewHolder extends BaseViewHolder<LPOperationViewItem> {
      // the adapter this holder belongs to, read by the click listeners
      public final LPOperationAdapter adapter = LPOperationAdapter.this;
      public final ImageView tokenAIcon;
      public final ImageView tokenBIcon;
      public final TextView lpTokenText;
      public final TextView valueText;
      public final ImageView addIcon;
      public final ImageView removeIcon;

      public OperationViewHolder(View view) {
         super(view);
         // Each lookup must succeed; a layout without one of these ids makes the check throw when
         // the holder is created.
         View var_tokenAIcon = view.findViewById(R.id.iv_token_a);
         Intrinsics.checkNotNullExpressionValue(var_tokenAIcon, "contentView.findViewById(R.id.iv_token_a)");
         tokenAIcon = (ImageView) var_tokenAIcon;

         View var_tokenBIcon = view.findViewById(R.id.iv_token_b);
         Intrinsics.checkNotNullExpressionValue(var_tokenBIcon, "contentView.findViewById(R.id.iv_token_b)");
         tokenBIcon = (ImageView) var_tokenBIcon;

         View var_lpTokenText = view.findViewById(R.id.tv_lp_token);
         Intrinsics.checkNotNullExpressionValue(var_lpTokenText, "contentView.findViewById(R.id.tv_lp_token)");
         lpTokenText = (TextView) var_lpTokenText;

         View var_valueText = view.findViewById(R.id.tv_value);
         Intrinsics.checkNotNullExpressionValue(var_valueText, "contentView.findViewById(R.id.tv_value)");
         valueText = (TextView) var_valueText;

         View var_addIcon = view.findViewById(R.id.iv_add);
         Intrinsics.checkNotNullExpressionValue(var_addIcon, "contentView.findViewById(R.id.iv_add)");
         addIcon = (ImageView) var_addIcon;

         View var_removeIcon = view.findViewById(R.id.iv_remove);
         Intrinsics.checkNotNullExpressionValue(var_removeIcon, "contentView.findViewById(R.id.iv_remove)");
         removeIcon = (ImageView) var_removeIcon;
      }

      @Override
      public void bind(LPOperationViewItem _item, View view) {
         LPOperationViewItem item = (LPOperationViewItem) _item;

         Intrinsics.checkNotNullParameter(item, "item");
         Intrinsics.checkNotNullParameter(view, "view");

         Glide.with(owner).load(item.tokenA.getIcon()).into(this.tokenAIcon);

         Glide.with(owner).load(item.tokenB.getIcon()).into(this.tokenBIcon);

         TextView textView = lpTokenText;
         StringBuilder builder = new StringBuilder();
         // The label is whatever appendSymbol adds for tokenA with the '/' argument, followed by
         // tokenB's symbol from getSymbol.
         TextHelpers.appendSymbol(item.tokenA, builder, '/');
         builder.append(item.tokenB.getSymbol());
         textView.setText(builder.toString());

         valueText.setText(item.valueDesc);

         List<ConfirmViewItem> infoItems = item.infoItems;
         // An empty but non-null list still makes the row clickable; only null disables it.
         if (infoItems != null) {
            view.setOnClickListener(new LiquidityInfoClickListener(infoItems, this, view, item));
         } else {
            // Clearing is needed because rows are reused: without it, a row bound to an item with
            // no info would keep the previous item's dialog listener.
            view.setOnClickListener(null);
         }

         // 0 marks the add icon and 1 the remove icon; both listeners are rebuilt on every bind so
         // they carry the current item.
         addIcon.setOnClickListener(new ItemClickListener(0, this, item));
         removeIcon.setOnClickListener(new ItemClickListener(1, this, item));
      }

      @Override
      public void initViews(View view) {
         // Only checks the argument; view lookup already happened in the constructor.
         Intrinsics.checkNotNullParameter(view, "itemView");
      }
   }
}
