/*
 * Click handler that closes the whole host activity of the asset detail fragment, not just the
 * fragment.
 */
package app.asset;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final AssetDetailFragment fragment;

    public BackClickListener(AssetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.requireActivity().finish();
    }
}
