package app.trans.detail;

import android.view.View;

import app.dialog.BaseViewHolder;
import app.trans.view.SwapRecordViewItem;

/**
 * A row holder of {@link WithdrawItemDelegate}, holding the delegate that made it; {@link WithdrawRecordClickListener}
 * reaches the fragment through it.
 */
public abstract class WithdrawViewHolder extends BaseViewHolder<SwapRecordViewItem> {
    public final WithdrawItemDelegate delegate;

    public WithdrawViewHolder(WithdrawItemDelegate delegate, View view) {
        super(view);
        this.delegate = delegate;
    }
}
