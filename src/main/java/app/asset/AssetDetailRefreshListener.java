/*
 * Pull-to-refresh handler for the asset detail screen: each refresh gesture asks the fragment's
 * view model to reload the token named in the fragment's arguments.
 */
package app.asset;

import android.os.Bundle;

import org.meltanor.wallet.assets.AssetDetailViewModel;

public final class AssetDetailRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final AssetDetailFragment fragment;

    public AssetDetailRefreshListener(AssetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        AssetDetailViewModel viewModel = fragment.getViewModel();
        Bundle args = fragment.getArguments();
        // Falls back to token id 0 when the fragment has no arguments or no token_id entry.
        viewModel.reload(args != null ? args.getInt("token_id", 0) : 0, false);
    }
}
