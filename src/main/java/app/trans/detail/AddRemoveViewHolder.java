package app.trans.detail;

import android.view.View;

import app.dialog.BaseViewHolder;
import app.hilt.lp.AddRemoveRecordWithIcon;

/**
 * A row holder of {@link AddRemoveItemDelegate}, holding the delegate that made it; {@link AddRemoveClickListener}
 * reaches the fragment through it.
 */
public abstract class AddRemoveViewHolder extends BaseViewHolder<AddRemoveRecordWithIcon> {
    public final AddRemoveItemDelegate delegate;

    public AddRemoveViewHolder(AddRemoveItemDelegate delegate, View view) {
        super(view);
        this.delegate = delegate;
    }
}
