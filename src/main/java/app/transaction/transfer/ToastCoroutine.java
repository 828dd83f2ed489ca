package app.transaction.transfer;

import android.widget.Toast;

/**
 * the coroutine to display the [message] to user in the form of Toast message.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "org.meltanor.wallet.transaction.transfer.BaseTransferViewModel$toast$2", f = "BaseTransferViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final BaseTransferViewModel viewModel;
    public final String message;

    public ToastCoroutine(BaseTransferViewModel viewModel, String message, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> l(Object obj, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        // Each start gets a fresh instance that carries the same view model and message.
        return new ToastCoroutine(viewModel, message, completion);
    }

    @Override
    public final Object j(Object obj, Object completionObj) {
        // This path shows the toast itself rather than going through l and o; both paths display
        // the same message.
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) completionObj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");
        completion.c();
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(viewModel.getContext(), message, 0).show();
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Toast.makeText(viewModel.getContext(), message, 0).show();
        return kotlin.Unit.INSTANCE;
    }
}
