/*
 * Loads the layer-2 assets, forwarding the caller's refresh flag, and reports through the model's
 * loading, liquidity-asset and error LiveData fields. A null result or any thrown error leaves
 * loading false and error true, logs via Timber and launches a network-error toast on the main
 * dispatcher. Calling invoke performs the load synchronously on the current thread.
 */
package app.asset;

import android.content.Context;

import org.meltanor.wallet.R;
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL2Assets$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
public final class LoadL2AssetsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountOnLayerFragmentModel model;
    // Passed unchanged to getAssetL2 and carried into every copy made by create and invoke.
    public final boolean refresh;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any LiveData is touched.
        kotlin.ResultKt.throwOnFailure(result);

        try {
            // Posted rather than set, since this body is not tied to the main thread.
            this.model.mutableLoading.postValue(Boolean.TRUE);
            AssetL2Info assetL2 = this.model.assetManager.getAssetL2(this.refresh);
            // Null is converted into an IllegalStateException so it shares the catch path below.
            if (assetL2 == null) {
                throw new IllegalStateException("asset l2 fetch error");
            }

            this.model.mutableLiquidityAssets.postValue(assetL2);
            // Loading and error are cleared with the same FALSE. If loading TRUE is still pending
            // when FALSE is posted, observers only see FALSE, since postValue keeps the latest
            // pending value.
            androidx.lifecycle.MutableLiveData<Boolean> mutableLoading = this.model.mutableLoading;
            Boolean loaded = Boolean.FALSE;
            mutableLoading.postValue(loaded);
            this.model.mutableError.postValue(loaded);
        } catch (Throwable error) {
            timber.log.Timber.e(error);
            this.model.mutableLoading.postValue(Boolean.FALSE);
            this.model.mutableError.postValue(Boolean.TRUE);

            // The toast job lives in the view model's scope, so clearing the view model cancels
            // it.
            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this.model);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();

            // Shows the network error toast.
            @kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL2Assets$1$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
            final class NetworkErrorToast extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
                // Shows the toast directly, bypassing create; the message matches invokeSuspend
                // below.
                @Override
                public final Object invoke(Object scope, Object continuation) {
                    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                    LoadL2AssetsCoroutine outer = LoadL2AssetsCoroutine.this;
                    completion.getContext();
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    kotlin.ResultKt.throwOnFailure(unit);
                    Context context = outer.model.appContext;
                    android.widget.Toast.makeText(context, context.getString(R.string.network_error), 0).show();
                    return unit;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    kotlin.ResultKt.throwOnFailure(result);
                    // Uses the model's appContext, so no fragment reference is needed to build the
                    // toast.
                    Context context = LoadL2AssetsCoroutine.this.model.appContext;
                    android.widget.Toast.makeText(context, context.getString(R.string.network_error), 0).show();
                    return kotlin.Unit.INSTANCE;
                }

                public NetworkErrorToast(kotlin.coroutines.Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                    return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new NetworkErrorToast(completion);
                }
            }
            // Dispatched to main because Toast.show needs a looper thread; built with a null
            // completion.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkErrorToast(null));
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoadL2AssetsCoroutine(this.model, this.refresh, completion);
    }

    // Builds a new instance with the same model and refresh flag and runs the whole load before
    // returning Unit.
    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        LoadL2AssetsCoroutine coroutine = new LoadL2AssetsCoroutine(this.model, this.refresh, completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public LoadL2AssetsCoroutine(AccountOnLayerFragmentModel model, boolean refresh, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.model = model;
        this.refresh = refresh;
    }
}
