package app.asset;

import android.content.Context;

import org.meltanor.wallet.R;
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel;

@r0.z.k.a.e(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL2Assets$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
public final class LoadL2AssetsCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final AccountOnLayerFragmentModel model;
    // Passed to getAssetL2 and copied into every new instance made by l and j.
    public final boolean refresh;

    @Override
    public final Object o(Object result) {
        e1.f.a.n.k3(result);

        try {
            // Loading is set true first and set back to false on both the success and the failure
            // path.
            this.model.mutableLoading.l(Boolean.TRUE);
            AssetL2Info assetL2 = this.model.assetManager.getAssetL2(this.refresh);
            // A null result counts as a failure and takes the same catch path as a thrown error.
            if (assetL2 == null) {
                throw new IllegalStateException("asset l2 fetch error");
            }

            // The assets are set before loading turns false and error is cleared.
            this.model.mutableLiquidityAssets.l(assetL2);
            d1.s.f0<Boolean> mutableLoading = this.model.mutableLoading;
            Boolean loaded = Boolean.FALSE;
            mutableLoading.l(loaded);
            this.model.mutableError.l(loaded);
        } catch (Throwable error) {
            n1.a.a.b(error);
            this.model.mutableLoading.l(Boolean.FALSE);
            this.model.mutableError.l(Boolean.TRUE);

            z0.a.e0 scope = d1.k.b.f_2.G(this.model);
            z0.a.c0 dispatcher = z0.a.n0.a;

            // Shows the network error toast.
            @r0.z.k.a.e(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL2Assets$1$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
            final class NetworkErrorToast extends r0.z.k.a.h implements r0.b0.b.p {
                // Runs the toast body directly with the given completion, without creating a new
                // instance.
                @Override
                public final Object j(Object scope, Object continuation) {
                    r0.z.d completion = (r0.z.d) continuation;
                    r0.b0.c.l.e(completion, "completion");
                    LoadL2AssetsCoroutine outer = LoadL2AssetsCoroutine.this;
                    completion.c();
                    r0.v unit = r0.v.a;
                    e1.f.a.n.k3(unit);
                    Context context = outer.model.p;
                    e1.a.a.a.a.P(context, R.string.network_error, context, 0);
                    return unit;
                }

                @Override
                public final Object o(Object result) {
                    e1.f.a.n.k3(result);
                    Context context = LoadL2AssetsCoroutine.this.model.p;
                    e1.a.a.a.a.P(context, R.string.network_error, context, 0);
                    return r0.v.a;
                }

                public NetworkErrorToast(r0.z.d completion) {
                    super(2, completion);
                }

                @Override
                public final r0.z.d<r0.v> l(Object value, r0.z.d<?> completion) {
                    r0.b0.c.l.e(completion, "completion");
                    return (r0.z.d<r0.v>) (r0.z.d) new NetworkErrorToast(completion);
                }
            }
            // The toast runs in its own coroutine, launched in the scope taken from the model,
            // separate from this load.
            r0.a.a.a.w0.m.n1.c.o1(scope, z0.a.a.m.b, null, new NetworkErrorToast(null), 2, null);
        }
        return r0.v.a;
    }

    @Override
    public final r0.z.d<r0.v> l(Object value, r0.z.d<?> completion) {
        r0.b0.c.l.e(completion, "completion");
        return (r0.z.d<r0.v>) (r0.z.d) new LoadL2AssetsCoroutine(this.model, this.refresh, completion);
    }

    // Builds a fresh instance with the same refresh flag, runs its body at once, and returns unit.
    @Override
    public final Object j(Object scope, Object continuation) {
        r0.z.d completion = (r0.z.d) continuation;
        r0.b0.c.l.e(completion, "completion");
        LoadL2AssetsCoroutine coroutine = new LoadL2AssetsCoroutine(this.model, this.refresh, completion);
        r0.v unit = r0.v.a;
        coroutine.o(unit);
        return unit;
    }

    public LoadL2AssetsCoroutine(AccountOnLayerFragmentModel model, boolean refresh, r0.z.d completion) {
        super(2, completion);
        this.model = model;
        this.refresh = refresh;
    }
}
