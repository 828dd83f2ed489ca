package app.transaction.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d1.s.t0;

public abstract class L2ConfirmFragment<ViewModel extends BaseTransferViewModel<ConfirmData>, ConfirmData extends app.transaction.transfer.ConfirmData> extends BaseTransferFragment<ViewModel, ConfirmData> implements f1.a.b.b {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object componentLock = new Object();
    public volatile f1.a.a.c.c.e componentManager;

    @Override
    public final Object e() {
        // The field is volatile and is checked again under the lock, so exactly one manager is
        // created even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f1.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public t0.b i() {
        return e1.f.a.n.O0(this);
    }

    /**
     * Wraps the context for Hilt and injects the fragment once.
     */
    public final void ensureInjected() {
        // A second call finds the wrapper already set and returns; the injected flag also stops a
        // repeat injection.
        if (contextWrapper == null) {
            contextWrapper = new f1.a.a.c.c.g(super.l(), this);
            if (!injected) {
                injected = true;
                L2FragmentInjector l2FragmentInjector = (L2FragmentInjector) e();
                // This cast means only TransferL2Fragment can extend this base; any other subclass
                // throws ClassCastException here.
                TransferL2Fragment transferL2Fragment = (TransferL2Fragment) this;
                l2FragmentInjector.injectFragment(transferL2Fragment);
            }
        }
    }

    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper parentContext = contextWrapper;
        // The check passes when nothing is wrapped yet, or when the activity is the one already
        // wrapped.
        e1.f.a.n.B(parentContext == null || f1.a.a.c.c.e.b(parentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
    }

    @Override
    public void K(Context context) {
        super.K(context);
        ensureInjected();
    }

    @Override
    public LayoutInflater U(Bundle bundle) {
        // Wraps s() anew on each call instead of returning the stored contextWrapper.
        return LayoutInflater.from(new f1.a.a.c.c.g(s(), this));
    }

    @Override
    public Context l() {
        // Null until the first attach.
        return contextWrapper;
    }
}
