package app.trans.detail;

import android.view.View;

import app.dialog.BaseViewHolder;
import app.trans.view.DepositWithdrawViewItem;

/**
 * A row holder of {@link DepositItemDelegate}, holding the delegate that made it; {@link DepositRecordClickListener}
 * reaches the fragment through it.
 */
public abstract class DepositViewHolder extends BaseViewHolder<DepositWithdrawViewItem> {
    public final DepositItemDelegate delegate;

    public DepositViewHolder(DepositItemDelegate delegate, View view) {
        super(view);
        this.delegate = delegate;
    }
}
