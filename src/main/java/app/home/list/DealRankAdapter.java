/*
 * Binds DealRankViewItem rows to item_deal_list views. createViewHolder inflates the layout and
 * wraps it in a DealRankViewHolder, whose bind fills the token, price and amount24 texts and
 * attaches a DealRankClickListener. The host DealRankFragment is kept so click listeners can reach
 * its activity through holder.adapter.host.
 */
package app.home.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class DealRankAdapter extends ItemAdapter<DealRankViewItem> {
    public final DealRankFragment host;

    public DealRankAdapter(DealRankFragment host2, Context context) {
        super(context);
        this.host = host2;
    }

    @Override
    public BaseViewHolder<DealRankViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false lets the layout's parameters resolve against the
        // parent without adding the view to it.
        View contentView = this.inflater.inflate(R.layout.item_deal_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new DealRankViewHolder(this, contentView);
    }

    public static final class DealRankViewHolder extends BaseViewHolder<DealRankViewItem> {
        public final DealRankAdapter adapter;
        public final TextView tokenText;
        public final TextView priceText;
        public final TextView amountText;

        public DealRankViewHolder(DealRankAdapter adapter, View contentView) {
            super(contentView);
            this.adapter = adapter;
            // These lookups are not checked here. A missing id only surfaces in bind, where the
            // Intrinsics check for that view throws.
            this.tokenText = (TextView) contentView.findViewById(R.id.tv_token);
            this.priceText = (TextView) contentView.findViewById(R.id.tv_price);
            this.amountText = (TextView) contentView.findViewById(R.id.tv_amount);
        }

        @Override
        public void bind(DealRankViewItem item, View view) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            TextView tokenText = this.tokenText;
            Intrinsics.checkNotNullExpressionValue(tokenText, "tvToken");
            tokenText.setText(item.symbol);
            TextView priceText = this.priceText;
            Intrinsics.checkNotNullExpressionValue(priceText, "tvPrice");
            priceText.setText(item.price);
            TextView amountText = this.amountText;
            Intrinsics.checkNotNullExpressionValue(amountText, "tvAmount");
            amountText.setText(item.amount24);
            // Every bind sets a new listener that replaces the previous one, so a tap always opens
            // the token of the item bound most recently.
            view.setOnClickListener(new DealRankClickListener(this, item));
        }

        @Override
        public void initViews(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
