/*
 * Shows a short toast for a given string resource using the model's context; o holds the body, l
 * makes a copy bound to a new completion, and j performs the same toast straight away.
 */
package app.asset;

import android.widget.Toast;

import org.meltanor.wallet.assets.AssetL1DetailModel;

@r0.z.k.a.e(c = "org.meltanor.wallet.assets.AssetL1DetailModel$toast$1", f = "AssetL1DetailModel.kt", l = {}, m = "invokeSuspend")
public final class ShowToastCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final AssetL1DetailModel model;
    // A string resource id, passed as is to Toast.makeText.
    public final int messageResId;

    @Override
    public final Object o(Object result) {
        e1.f.a.n.k3(result);
        // The 0 duration is Toast.LENGTH_SHORT; this must run on a thread with a looper.
        Toast.makeText(this.model.context, this.messageResId, 0).show();
        return r0.v.a;
    }

    // Keeps model and messageResId for the copy; the value argument is ignored.
    @Override
    public final r0.z.d<r0.v> l(Object value, r0.z.d<?> completion) {
        r0.b0.c.l.e(completion, "completion");
        return (r0.z.d<r0.v>) (r0.z.d) new ShowToastCoroutine(this.model, this.messageResId, completion);
    }

    @Override
    public final Object j(Object scope, Object continuation) {
        r0.z.d completion = (r0.z.d) continuation;
        r0.b0.c.l.e(completion, "completion");
        AssetL1DetailModel model = this.model;
        int messageResId = this.messageResId;
        completion.c();
        r0.v unit = r0.v.a;
        e1.f.a.n.k3(unit);
        Toast.makeText(model.context, messageResId, 0).show();
        return unit;
    }

    public ShowToastCoroutine(AssetL1DetailModel model, int messageResId, r0.z.d completion) {
        super(2, completion);
        this.model = model;
        this.messageResId = messageResId;
    }
}
