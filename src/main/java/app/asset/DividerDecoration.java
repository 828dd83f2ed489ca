/*
 * Gives the inset divider base class the gray divider drawable; the owner fragment is accepted,
 * while only the context goes to the superclass.
 */
package app.asset;

import android.content.Context;

import app.dialog.InsetDividerDecoration;

import org.meltanor.wallet.R;

public final class DividerDecoration extends InsetDividerDecoration {

    @Override
    public int getDividerDrawableResId() {
        return R.drawable.divider_gray;
    }

    public DividerDecoration(androidx.fragment.app.Fragment owner, Context context) {
        super(context);
    }
}
