/*
 * Coroutine body that shows message as a short Toast through the view model's context. l makes a
 * fresh instance per start carrying the same view model and message, and j and o each end by
 * showing that Toast.
 */
package app.transaction.transfer;

import android.widget.Toast;

/**
 * the coroutine to display the [message] to user in the form of Toast message.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.transaction.transfer.BaseTransferViewModel$toast$2", f = "BaseTransferViewModel.kt", l = {}, m = "invokeSuspend")
public final class ToastCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final BaseTransferViewModel viewModel;
    public final String message;

    public ToastCoroutine(BaseTransferViewModel viewModel, String message, r0.z.d completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final r0.z.d<r0.v> l(Object obj, r0.z.d<?> completion) {
        r0.b0.c.l.e(completion, "completion");
        return new ToastCoroutine(viewModel, message, completion);
    }

    @Override
    public final Object j(Object obj, Object completionObj) {
        r0.z.d completion = (r0.z.d) completionObj;
        r0.b0.c.l.e(completion, "completion");
        completion.c();
        r0.v unit = r0.v.a;
        e1.f.a.n.k3(unit);
        // Duration 0 equals Toast.LENGTH_SHORT, and the Toast is shown directly in this call, with
        // no suspension before it.
        Toast.makeText(viewModel.getContext(), message, 0).show();
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        e1.f.a.n.k3(obj);
        // Same display as in j, and each call shows one more Toast, so repeated calls stack
        // messages.
        Toast.makeText(viewModel.getContext(), message, 0).show();
        return r0.v.a;
    }
}
