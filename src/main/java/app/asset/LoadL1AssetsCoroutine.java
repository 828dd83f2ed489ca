package app.asset;

import android.content.Context;

import f.b.e.a.z.c.x1;

import org.meltanor.wallet.R;
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel;

/**
 * Loads the L1 asset summary into the model and sets the loading and error flags. On any failure
 * it logs the error and shows a network error toast.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL1Assets$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
public final class LoadL1AssetsCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final AccountOnLayerFragmentModel model;

    @Override
    public final Object o(Object result) {
        e1.f.a.n.k3(result);

        try {
            // Loading is set true first and set back to false on both the success and the failure
            // path.
            this.model.mutableLoading.l(Boolean.TRUE);
            AssetSummary assetSummary = x1.G0(this.model.assetManager, false, 1, null);
            // A null summary counts as a failure and takes the same catch path as a thrown error.
            if (assetSummary == null) {
                throw new IllegalStateException("asset l1 fetch error");
            }

            // The summary is set before loading turns false and error is cleared.
            this.model.mutableTokenAssets.l(assetSummary);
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
            @r0.z.k.a.e(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL1Assets$1$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
            final class NetworkErrorToast extends r0.z.k.a.h implements r0.b0.b.p {
                // Runs the toast body directly with the given completion, without creating a new
                // instance.
                @Override
                public final Object j(Object scope, Object continuation) {
                    r0.z.d completion = (r0.z.d) continuation;
                    r0.b0.c.l.e(completion, "completion");
                    LoadL1AssetsCoroutine outer = LoadL1AssetsCoroutine.this;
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
                    Context context = LoadL1AssetsCoroutine.this.model.p;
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
        return (r0.z.d<r0.v>) (r0.z.d) new LoadL1AssetsCoroutine(this.model, completion);
    }

    // Builds a fresh instance with the given completion, runs its body at once, and returns unit.
    @Override
    public final Object j(Object scope, Object continuation) {
        r0.z.d completion = (r0.z.d) continuation;
        r0.b0.c.l.e(completion, "completion");
        LoadL1AssetsCoroutine coroutine = new LoadL1AssetsCoroutine(this.model, completion);
        r0.v unit = r0.v.a;
        coroutine.o(unit);
        return unit;
    }

    public LoadL1AssetsCoroutine(AccountOnLayerFragmentModel model, r0.z.d completion) {
        super(2, completion);
        this.model = model;
    }
}
