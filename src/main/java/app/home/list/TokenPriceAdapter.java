/*
 * Shows HomePairViewItem cards from item_token_price_card. createViewHolder inflates the card and
 * wraps it in a TokenPriceViewHolder, whose bind writes the pair, change and price texts and
 * installs a TokenPriceClickListener. The host HomeFragment supplies the resources for colours
 * and, through the listener, the activity to launch from.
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

public final class TokenPriceAdapter extends ItemAdapter<HomePairViewItem> {
    public final HomeFragment host;

    public TokenPriceAdapter(HomeFragment host2, Context context) {
        super(context);
        this.host = host2;
    }

    @Override
    public BaseViewHolder<HomePairViewItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot false sizes the card against parent without adding it to parent.
        View contentView = this.inflater.inflate(org.meltanor.wallet.R.layout.item_token_price_card, parent, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new TokenPriceViewHolder(this, contentView);
    }

    public static final class TokenPriceViewHolder extends BaseViewHolder<HomePairViewItem> {
        public final TokenPriceAdapter adapter;
        public final TextView changeRateText;
        public final TextView rateText;
        public final TextView tokenPairText;

        public TokenPriceViewHolder(TokenPriceAdapter adapter, View contentView) {
            super(contentView);
            this.adapter = adapter;
            // Each lookup is checked right away, so a layout lacking one of these ids fails when
            // the holder is built rather than when it is bound.
            View tokenPairView = contentView.findViewById(R.id.tv_token_pair);
            Intrinsics.checkNotNullExpressionValue(tokenPairView, "contentView.findViewById(R.id.tv_token_pair)");
            this.tokenPairText = (TextView) tokenPairView;
            View changeRateView = contentView.findViewById(R.id.tv_change_rate);
            Intrinsics.checkNotNullExpressionValue(changeRateView, "contentView.findViewById(R.id.tv_change_rate)");
            this.changeRateText = (TextView) changeRateView;
            View findViewById = contentView.findViewById(R.id.tv_rate);
            Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.tv_rate)");
            this.rateText = (TextView) findViewById;
        }

        @Override
        public void bind(HomePairViewItem item, View view) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            this.tokenPairText.setText(item.pair);
            this.changeRateText.setText((CharSequence) item.increase2ColorRes.getFirst());
            // The colour id from increase2ColorRes is resolved through the host fragment's
            // Resources. getResources throws IllegalStateException if the fragment is not
            // attached.
            this.changeRateText.setTextColor(this.adapter.host.getResources().getColor(((Number) item.increase2ColorRes.getSecond()).intValue()));
            this.rateText.setText(item.price);
            // The price text reuses that colour, so change and price are coloured alike for
            // rising, falling and flat pairs.
            this.rateText.setTextColor(this.adapter.host.getResources().getColor(((Number) item.increase2ColorRes.getSecond()).intValue()));
            // A fresh listener on each bind replaces the earlier one, so taps open the pair
            // currently shown.
            view.setOnClickListener(new TokenPriceClickListener(this, item));
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
