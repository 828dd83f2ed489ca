package app.exchange.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.meltanor.wallet.R;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

/**
 * Lists token prices in the token select popup; each row selects its token when clicked.
 */
public final class TokenPriceAdapter extends ItemAdapter<TokenPriceData> {
    public final TokenListAdapterProvider provider;

    public TokenPriceAdapter(TokenListAdapterProvider tokenListAdapterProvider, Context context) {
        super(context);
        this.provider = tokenListAdapterProvider;
    }

    /**
     * attachToRoot is false, leaving the attaching of the row to the list.
     */
    @Override
    public BaseViewHolder<TokenPriceData> createViewHolder(ViewGroup viewGroup) {
        r0.b0.c.l.e(viewGroup, "parent");
        View inflate = this.inflater.inflate(R.layout.item_token_price, viewGroup, false);
        r0.b0.c.l.d(inflate, "contentView");
        return new TokenPriceViewHolder(this, inflate);
    }

    /** Row with a token's symbol, icon and price; clicking it selects the token. */
    public static final class TokenPriceViewHolder extends BaseViewHolder<TokenPriceData> {
        public final TokenPriceAdapter adapter;
        public TextView tvToken;
        public ImageView ivToken;
        public TextView tvPrice;

        public TokenPriceViewHolder(TokenPriceAdapter tokenPriceAdapter, View view) {
            super(view);
            this.adapter = tokenPriceAdapter;
        }

        /**
         * bindViews must have run before bind, otherwise the view checks here throw.
         */
        @Override
        public void bind(Object o, View view) {
            TokenPriceData item = (TokenPriceData) o;
            r0.b0.c.l.e(item, "item");
            r0.b0.c.l.e(view, "view");
            TextView tokenText = this.tvToken;
            if (tokenText == null) {
                r0.b0.c.l.k("tvToken");
                throw null;
            }
            tokenText.setText(item.symbol);
            // The image request is tied to the exchange fragment and loads the icon into this
            // row's image view.
            e1.b.a.h<Drawable> request = e1.b.a.b.f(this.adapter.provider.this$0).p(item.icon);
            ImageView tokenIcon = this.ivToken;
            if (tokenIcon == null) {
                r0.b0.c.l.k("ivToken");
                throw null;
            }
            request.C(tokenIcon);
            TextView priceText = this.tvPrice;
            if (priceText == null) {
                r0.b0.c.l.k("tvPrice");
                throw null;
            }
            priceText.setText(item.price);
            // A new listener on every bind, so a click reports the item the row shows now, not an
            // earlier one.
            view.setOnClickListener(new TokenSelectListener(this, item));
        }

        @Override
        public void bindViews(View view) {
            r0.b0.c.l.e(view, "itemView");
            View tokenView = view.findViewById(R.id.tv_token);
            r0.b0.c.l.d(tokenView, "itemView.findViewById(R.id.tv_token)");
            tvToken = (TextView) tokenView;
            View iconView = view.findViewById(R.id.iv_token);
            r0.b0.c.l.d(iconView, "itemView.findViewById(R.id.iv_token)");
            ivToken = (ImageView) iconView;
            View priceView = view.findViewById(R.id.tv_price);
            r0.b0.c.l.d(priceView, "itemView.findViewById(R.id.tv_price)");
            tvPrice = (TextView) priceView;
        }
    }
}
