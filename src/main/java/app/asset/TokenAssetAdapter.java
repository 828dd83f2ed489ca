/*
 * Binds AssetListItem rows into the item_token_asset layout. Each holder finds its five views
 * once; bind then fills them by the item's concrete type, one icon for TokenOnLayerViewItem and
 * two for LpOnLayerViewItem, and sets a click listener carrying the owner fragment and the item.
 * Any other subtype is skipped.
 */
package app.asset;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;
import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OpenPageClickListener;

import org.meltanor.wallet.R;

public final class TokenAssetAdapter extends ItemAdapter<AssetListItem> {
    public final AccountOnLayerFragment owner;

    @Override
    public BaseViewHolder<AssetListItem> createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with false lets the row take the parent's layout parameters without being
        // added to it.
        View view = inflater.inflate(R.layout.item_token_asset, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "contentView");
        // The instance initializer below runs once per holder, after the BaseViewHolder
        // constructor, and does all view lookups.
        return (new BaseViewHolder<AssetListItem>(view) {
            public final ImageView ivToken;
            public final ImageView ivTokenB;
            public final TextView tvToken;
            public final TextView tvAmount;
            public final TextView tvLegalCurrency;

            // Only checks its argument; no views are prepared here.
            @Override
            public void initViews(View contentView) {
                Intrinsics.checkNotNullParameter(contentView, "itemView");
            }

            @Override
            public void bind(AssetListItem item, View contentView) {
                Intrinsics.checkNotNullParameter(item, "item");
                Intrinsics.checkNotNullParameter(contentView, "view");
                OpenPageClickListener listener;
                if (item instanceof TokenOnLayerViewItem) {
                    Glide.with(owner).load(((TokenOnLayerViewItem) item).token.getIcon()).into(this.ivToken);
                    // A TokenOnLayerViewItem hides the second icon, since a recycled row may still
                    // show it from a LpOnLayerViewItem.
                    this.ivTokenB.setVisibility(View.GONE);
                    this.tvToken.setText(item.getName());
                    this.tvAmount.setText(item.getAmount());
                    this.tvLegalCurrency.setText(item.getLegalCurrencyAmount());
                    // The first argument is 0 for TokenOnLayerViewItem rows and 1 for
                    // LpOnLayerViewItem rows; owner and the item go along with it.
                    listener = new OpenPageClickListener(0, owner, item);
                } else {
                    // Any other subtype returns early: its views keep whatever a previous bind
                    // left, and the row's earlier click listener stays set.
                    if (!(item instanceof LpOnLayerViewItem)) {
                        return;
                    }

                    Glide.with(owner).load(((LpOnLayerViewItem) item).tokenA.getIcon()).into(this.ivToken);
                    // Made visible again because a recycled row may have had it hidden by a
                    // TokenOnLayerViewItem bind.
                    this.ivTokenB.setVisibility(View.VISIBLE);
                    Glide.with(owner).load(((LpOnLayerViewItem) item).tokenB.getIcon()).into(this.ivTokenB);
                    this.tvToken.setText(item.getName());
                    this.tvAmount.setText(item.getAmount());
                    this.tvLegalCurrency.setText(item.getLegalCurrencyAmount());
                    listener = new OpenPageClickListener(1, owner, item);
                }

                contentView.setOnClickListener(listener);
            }

            {
                // findViewById results are checked non-null, so a layout missing any of these ids
                // fails at holder creation rather than at bind.
                View found = view.findViewById(R.id.iv_token);
                Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.iv_token)");
                this.ivToken = (ImageView) found;
                found = view.findViewById(R.id.iv_token_b);
                Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.iv_token_b)");
                this.ivTokenB = (ImageView) found;
                found = view.findViewById(R.id.tv_token);
                Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_token)");
                this.tvToken = (TextView) found;
                found = view.findViewById(R.id.tv_amount);
                Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_amount)");
                this.tvAmount = (TextView) found;
                found = view.findViewById(R.id.tv_legal_currency);
                Intrinsics.checkNotNullExpressionValue(found, "contentView.findViewById(R.id.tv_legal_currency)");
                this.tvLegalCurrency = (TextView) found;
            }
        });
    }

    public TokenAssetAdapter(AccountOnLayerFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
