/*
 * On pull-to-refresh, asks the detail fragment's view model to reload the token whose id came in
 * the fragment arguments.
 */
package app.asset;

import android.os.Bundle;

import org.meltanor.wallet.assets.AssetL1DetailModel;

public final class TokenRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final AssetL1DetailFragment fragment;

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        AssetL1DetailModel model = this.fragment.getViewModel();
        Bundle arguments = this.fragment.getArguments();
        // No arguments or no token_id key both fall back to id 0, so reload always runs.
        model.reload(arguments != null ? arguments.getInt("token_id", 0) : 0);
    }

    public TokenRefreshListener(AssetL1DetailFragment fragment) {
        this.fragment = fragment;
    }
}
