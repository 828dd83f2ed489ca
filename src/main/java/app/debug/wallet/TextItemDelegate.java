/*
 * Makes plain string rows for DebugSwitchWalletFragment, inflated from item_only_text and bound by
 * TextItemViewHolder.
 */
package app.debug.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.BaseViewHolder;
import app.dialog.ItemAdapter;

import org.meltanor.wallet.R;

public final class TextItemDelegate extends ItemAdapter<String> {
    public final DebugSwitchWalletFragment owner;

    public TextItemDelegate(DebugSwitchWalletFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public BaseViewHolder<String> createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_only_text, parent, false);
        // The same view is passed as both the content view and the item view, so tv_content is
        // found inside the row being bound.
        return new TextItemViewHolder(this, view, view);
    }
}
