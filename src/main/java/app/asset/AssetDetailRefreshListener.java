package app.asset;

import android.os.Bundle;

import org.meltanor.wallet.assets.AssetDetailViewModel;

public final class AssetDetailRefreshListener implements e1.h.a.a.a.d.e {
    public final AssetDetailFragment fragment;

    public AssetDetailRefreshListener(AssetDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(e1.h.a.a.a.a.f_2 it) {
        AssetDetailViewModel viewModel = fragment.getViewModel();
        Bundle args = fragment.getArguments();
        viewModel.reload(args != null ? args.getInt("token_id", 0) : 0, false);
    }
}
