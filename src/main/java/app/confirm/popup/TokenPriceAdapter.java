/*
 * List adapter for the token selection popup of a confirm fragment. Each row shows a token's
 * symbol, its icon loaded through Glide, and its balance. Row views are found in initViews and
 * filled in bind, which also attaches a click listener carrying the row's token so a tap closes
 * the popup and reports the choice back to the same fragment.
 */
package app.confirm.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.exchange.ui.TokenPriceData;
import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.meltanor.wallet.R;

import kotlin.jvm.internal.Intrinsics;

public final class TokenPriceAdapter extends ItemAdapter<TokenPriceData> {
    public final BaseConfirmFragment owner;

    /**
     * Builds one row holder per call; the row layout is inflated with the parent for layout
     * parameters but is not attached, leaving attachment to the list.
     */
    @Override // app.dialog.ItemAdapter
    public BaseViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // inflater comes from ItemAdapter, which receives the context given to this adapter's
        // constructor.
        View contentView = this.inflater.inflate(R.layout.item_token_price, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        return new TokenPriceHolder(contentView);
    }

    /**
     * Holder for one token row; its three view fields stay null until initViews runs, and bind
     * depends on them being set.
     */
    public final class TokenPriceHolder extends BaseViewHolder {
        // Outer adapter, used by the item click listener to reach the fragment
        public final TokenPriceAdapter adapter = TokenPriceAdapter.this;
        public TextView tvToken;
        public ImageView ivToken;
        public TextView tvPrice;

        public TokenPriceHolder(View itemView) {
            super(itemView);
        }

        @Override // app.dialog.BaseViewHolder
        public void bind(Object item, View view) {
            TokenPriceData tokenPriceData = (TokenPriceData) item;
            Intrinsics.checkNotNullParameter(tokenPriceData, "item");
            Intrinsics.checkNotNullParameter(view, "view");
            TextView textView = this.tvToken;
            if (textView != null) {
                textView.setText(tokenPriceData.symbol);
                // Glide.with(owner) ties the icon request to the fragment's lifecycle, so loads
                // stop when the fragment stops.
                RequestBuilder<Drawable> request = Glide.with(TokenPriceAdapter.this.owner).load(tokenPriceData.icon);
                ImageView imageView = this.ivToken;
                if (imageView != null) {
                    request.into(imageView);
                    TextView priceView = this.tvPrice;
                    if (priceView != null) {
                        // The third text view is filled with the token's balance field, not a
                        // price value.
                        priceView.setText(tokenPriceData.balance);
                        // A new listener is set on every bind, so a recycled row always reports
                        // the token it currently shows rather than the one it was first built for.
                        view.setOnClickListener(new TokenItemClickListener(this, tokenPriceData));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvPrice");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ivToken");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvToken");
            throw null;
        }

        @Override // app.dialog.BaseViewHolder
        public void initViews(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            View tokenView = view.findViewById(R.id.tv_token);
            Intrinsics.checkNotNullExpressionValue(tokenView, "itemView.findViewById(R.id.tv_token)");
            this.tvToken = (TextView) tokenView;
            View iconView = view.findViewById(R.id.iv_token);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.iv_token)");
            this.ivToken = (ImageView) iconView;
            View priceView = view.findViewById(R.id.tv_price);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.findViewById(R.id.tv_price)");
            this.tvPrice = (TextView) priceView;
        }
    }

    /**
     * The fragment is kept so rows can load images against it and send selections back to it.
     */
    public TokenPriceAdapter(BaseConfirmFragment adapterFactory, Context context) {
        super(context);
        this.owner = adapterFactory;
    }
}
