/*
 * Closes the whole host activity of the detail fragment on tap; requireActivity throws if the
 * fragment is not attached.
 */
package app.asset;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final AssetL1DetailFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.requireActivity().finish();
    }

    public FinishClickListener(AssetL1DetailFragment fragment) {
        this.fragment = fragment;
    }
}
