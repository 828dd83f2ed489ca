/*
 * Turns IncreaseViewItem values into list rows. createViewHolder inflates one row layout and looks
 * up its three TextViews once per holder. bind then fills them from an item and attaches a
 * DealRankTapListener that carries the IncreaseRankFragment given to the constructor.
 */
package app.home.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

public final class IncreaseAdapter extends ItemAdapter<IncreaseViewItem> {
  public final IncreaseRankFragment handler;

  public IncreaseAdapter(IncreaseRankFragment handler, Context context) {
    super(context);
    this.handler = handler;
  }

  @Override
  public BaseViewHolder<IncreaseViewItem> createViewHolder(ViewGroup parent) {
    // Passing the parent with attachToRoot false gives the row the parent's layout params without
    // adding the row to the parent.
    View contentView = inflater.inflate(R.layout.item_incease_list, parent, false);
    return new BaseViewHolder<IncreaseViewItem>(contentView) {
      public final TextView coinView;
      public final TextView increaseRateView;
      public final TextView priceView;

      {
        // Each id must name a TextView in the row layout, or the cast fails as soon as the holder
        // is built.
        View findViewById = contentView.findViewById(R.id.tv_coin);
        this.coinView = (TextView) findViewById;
        View findViewById2 = contentView.findViewById(R.id.tv_price);
        this.priceView = (TextView) findViewById2;
        View findViewById3 = contentView.findViewById(R.id.tv_increase_rate);
        this.increaseRateView = (TextView) findViewById3;
      }

      @Override
      public void bind(IncreaseViewItem increaseViewItem, View view) {
        this.coinView.setText(increaseViewItem.symbol);
        this.priceView.setText(increaseViewItem.price);
        this.increaseRateView.setText(increaseViewItem.increaseRate);
        this.increaseRateView.setBackgroundResource(increaseViewItem.bgRes);
        // A new listener on every bind makes a reused row's click refer to the item last bound to
        // it.
        view.setOnClickListener(new DealRankTapListener(handler, increaseViewItem));
      }

      @Override
      public void initViews(View itemView) {
        // Nothing to release.
      }
    };
  }
}
