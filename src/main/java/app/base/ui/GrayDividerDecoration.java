/*
 * Supplies the gray divider drawable to InsetDividerDecoration, whose constructor reads it, so
 * this override must not depend on instance fields.
 */
package app.base.ui;

import android.content.Context;

import org.meltanor.wallet.R;

import app.dialog.InsetDividerDecoration;

public final class GrayDividerDecoration extends InsetDividerDecoration {
    public GrayDividerDecoration(BaseListFragment2 baseListFragment2, Context context) {
        super(context);
    }

    @Override
    public int getDividerDrawableResId() {
        return R.drawable.divider_gray;
    }
}
