package app.asset;

import android.os.Bundle;

import org.meltanor.wallet.assets.AssetL1DetailModel;

public final class TokenRefreshListener implements e1.h.a.a.a.d.e {
    public final AssetL1DetailFragment fragment;

    @Override
    public final void a(e1.h.a.a.a.a.f_2 it) {
        r0.b0.c.l.e(it, "it");
        AssetL1DetailModel model = this.fragment.getViewModel();
        Bundle arguments = this.fragment.b0;
        // With no arguments, or no token_id entry, the reload uses token id 0.
        model.reload(arguments != null ? arguments.getInt("token_id", 0) : 0);
    }

    public TokenRefreshListener(AssetL1DetailFragment fragment) {
        this.fragment = fragment;
    }
}
