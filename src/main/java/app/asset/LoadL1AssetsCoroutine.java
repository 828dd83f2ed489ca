/*
 * Loads the layer-1 asset summary and publishes the outcome through the model's loading,
 * token-asset and error LiveData fields. Any failure, a null summary included, ends with loading
 * false, error true, a Timber log entry and a network-error toast on the main dispatcher. invoke
 * runs the body at once on the calling thread.
 */
package app.asset;

import android.content.Context;

import org.meltanor.wallet.R;
import org.meltanor.wallet.assets.AccountOnLayerFragmentModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL1Assets$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
public final class LoadL1AssetsCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AccountOnLayerFragmentModel model;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries an exception, so the body only runs on a normal
        // start.
        kotlin.ResultKt.throwOnFailure(result);

        try {
            // postValue is used because this body may run off the main thread; LiveData hands the
            // value to observers later on the main thread.
            this.model.mutableLoading.postValue(Boolean.TRUE);
            // Always fetches with false, unlike the layer-2 load which passes its refresh flag.
            AssetSummary assetSummary = this.model.assetManager.getAssetL1(false);
            // A null summary is turned into an exception so it takes the same catch path as a
            // thrown fetch error.
            if (assetSummary == null) {
                throw new IllegalStateException("asset l1 fetch error");
            }

            this.model.mutableTokenAssets.postValue(assetSummary);
            // One FALSE instance clears both loading and error. Because postValue keeps only the
            // latest pending value, the earlier TRUE may never reach observers if the main thread
            // has not run in between.
            androidx.lifecycle.MutableLiveData<Boolean> mutableLoading = this.model.mutableLoading;
            Boolean loaded = Boolean.FALSE;
            mutableLoading.postValue(loaded);
            this.model.mutableError.postValue(loaded);
        } catch (Throwable error) {
            timber.log.Timber.e(error);
            this.model.mutableLoading.postValue(Boolean.FALSE);
            this.model.mutableError.postValue(Boolean.TRUE);

            // The toast job belongs to the view model's scope and so ends with it.
            kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.ViewModelKt.getViewModelScope(this.model);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();

            // Shows the network error toast.
            @kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.assets.AccountOnLayerFragmentModel$loadL1Assets$1$1", f = "AccountOnLayerFragmentModel.kt", l = {}, m = "invokeSuspend")
            final class NetworkErrorToast extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
                // Runs the toast straight away instead of going through create and invokeSuspend;
                // it shows the same message as invokeSuspend.
                @Override
                public final Object invoke(Object scope, Object continuation) {
                    kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
                    LoadL1AssetsCoroutine outer = LoadL1AssetsCoroutine.this;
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
                    Context context = LoadL1AssetsCoroutine.this.model.appContext;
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
            // Launched on the main dispatcher, since Toast.show needs a thread with a looper.
            kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkErrorToast(null));
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LoadL1AssetsCoroutine(this.model, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // Creates a separate instance rather than reusing this one, then runs the whole load
        // synchronously and returns Unit.
        LoadL1AssetsCoroutine coroutine = new LoadL1AssetsCoroutine(this.model, completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public LoadL1AssetsCoroutine(AccountOnLayerFragmentModel model, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.model = model;
    }
}
