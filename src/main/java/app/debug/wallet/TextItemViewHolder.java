/*
 * Shows one string in a row. A click goes to WalletSwitchClickListener and a long press to
 * WalletDeleteLongClickListener, each given this holder and the string.
 */
package app.debug.wallet;

import android.view.View;
import android.widget.TextView;

import app.dialog.BaseViewHolder;

import org.meltanor.wallet.R;

public final class TextItemViewHolder extends BaseViewHolder<String> {
    public final TextItemDelegate delegate;
    public final TextView textView;

    public TextItemViewHolder(TextItemDelegate delegate, View contentView, View itemView) {
        super(itemView);
        this.delegate = delegate;
        // The text view is found here in the constructor, so initViews has nothing left to do.
        textView = contentView.findViewById(R.id.tv_content);
    }

    @Override
    public void initViews(View itemView) {
    }

    @Override
    public void bind(String item, View view) {
        textView.setText(item);
        // New listeners are set on every bind, so a recycled row acts on the string it currently
        // shows.
        view.setOnClickListener(new WalletSwitchClickListener(this, item));
        view.setOnLongClickListener(new WalletDeleteLongClickListener(this, item));
    }
}
