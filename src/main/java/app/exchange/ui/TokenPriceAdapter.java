/*
 * List adapter for the token picker. Each TokenPriceData row is inflated from item_token_price and
 * shows a symbol, an icon and a balance text, and tapping a row hands the item to a
 * TokenSelectListener. The adapter keeps the fragment that created it. View holders use it both as
 * the owner of Glide image loads and as the target of selection, reaching it through their adapter
 * reference.
 */
package app.exchange.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.wallet.R;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

public final class TokenPriceAdapter extends ItemAdapter<TokenPriceData> {
    public final ExchangeFragment provider;

    /**
     * The provider fragment must outlive the adapter's rows, because each bind and each click
     * reaches it through this field.
     */
    public TokenPriceAdapter(ExchangeFragment tokenListAdapterProvider, Context context) {
        super(context);
        this.provider = tokenListAdapterProvider;
    }

    @Override
    public BaseViewHolder<TokenPriceData> createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // row, leaving the list to attach it.
        View inflate = this.inflater.inflate(R.layout.item_token_price, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "contentView");
        return new TokenPriceViewHolder(this, inflate);
    }

    /** Row with a token's symbol, icon and price; clicking it selects the token. */
    public static final class TokenPriceViewHolder extends BaseViewHolder {
        /**
         * Back reference that bind and the click listener use to reach the provider fragment.
         */
        public final TokenPriceAdapter adapter;
        /**
         * The three views are set by initViews; calling bind before initViews throws an
         * UninitializedPropertyAccessException naming the missing view.
         */
        public TextView tvToken;
        public ImageView ivToken;
        public TextView tvPrice;

        public TokenPriceViewHolder(TokenPriceAdapter tokenPriceAdapter, View view) {
            super(view);
            this.adapter = tokenPriceAdapter;
        }

        @Override
        public void bind(Object o, View view) {
            TokenPriceData item = (TokenPriceData) o;
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            TextView tokenText = this.tvToken;
            if (tokenText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvToken");
                throw null;
            }
            tokenText.setText(item.symbol);
            // Glide.with(fragment) ties the image load to the fragment's lifecycle. Loading into
            // the same ImageView replaces any earlier request, so a recycled row shows only its
            // current icon.
            RequestBuilder<Drawable> request = Glide.with(this.adapter.provider).load(item.icon);
            ImageView tokenIcon = this.ivToken;
            if (tokenIcon == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivToken");
                throw null;
            }
            request.into(tokenIcon);
            TextView priceText = this.tvPrice;
            if (priceText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvPrice");
                throw null;
            }
            // The price text shows item.balance.
            priceText.setText(item.balance);
            // A new listener is attached on every bind, so a recycled row always selects the item
            // it currently shows.
            view.setOnClickListener(new TokenSelectListener(this, item));
        }

        @Override
        public void initViews(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            // Each findViewById result is checked for null, so a layout without one of these ids
            // fails here rather than later in bind.
            View tokenView = view.findViewById(R.id.tv_token);
            Intrinsics.checkNotNullExpressionValue(tokenView, "itemView.findViewById(R.id.tv_token)");
            tvToken = (TextView) tokenView;
            View iconView = view.findViewById(R.id.iv_token);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.iv_token)");
            ivToken = (ImageView) iconView;
            View priceView = view.findViewById(R.id.tv_price);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.findViewById(R.id.tv_price)");
            tvPrice = (TextView) priceView;
        }
    }
}
