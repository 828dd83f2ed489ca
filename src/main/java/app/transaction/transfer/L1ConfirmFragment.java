package app.transaction.transfer;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d1.s.t0;

public abstract class L1ConfirmFragment<ViewModel extends BaseTransferViewModel<ConfirmData>, ConfirmData extends app.transaction.transfer.ConfirmData> extends BaseTransferFragment<ViewModel, ConfirmData> implements f1.a.b.b {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object componentLock = new Object();
    public volatile f1.a.a.c.c.e componentManager;

    @Override
    public final Object e() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager,
        // and the lock ensures only one is ever created.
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
        // Only the first attach builds the wrapper and injects; later calls do nothing, and the
        // injected flag guards against a second injection.
        if (contextWrapper == null) {
            contextWrapper = new f1.a.a.c.c.g(super.l(), this);
            if (!injected) {
                injected = true;
                L1FragmentInjector l1FragmentInjector = (L1FragmentInjector) e();
                // The cast ties this base to TransferL1Fragment; any other subclass throws
                // ClassCastException here.
                TransferL1Fragment transferL1Fragment = (TransferL1Fragment) this;
                l1FragmentInjector.injectFragment(transferL1Fragment);
            }
        }
    }

    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper parentContext = contextWrapper;
        // The check passes on first attach, or when the activity matches the one already wrapped.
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
        // Each call wraps s() afresh rather than reusing contextWrapper.
        return LayoutInflater.from(new f1.a.a.c.c.g(s(), this));
    }

    @Override
    public Context l() {
        // Null until the first attach.
        return contextWrapper;
    }
}
