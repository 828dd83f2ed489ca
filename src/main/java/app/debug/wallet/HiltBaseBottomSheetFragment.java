/*
 * Creates componentManager lazily and casts its e() result to ComponentInjector to inject this
 * fragment as a TestInfoFragment. J and K both end in injectIfNeeded. J first checks that any
 * existing componentContext belongs to the activity it receives. l() returns componentContext, so
 * it stays null until injectIfNeeded runs.
 */
package app.debug.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

import d1.s.t0;

/**
 * Base fragment that creates its Hilt component and injects
 * {@link TestInfoFragment} once attached.
 */
public abstract class HiltBaseBottomSheetFragment extends BaseFragment implements f1.a.b.b {

    public ContextWrapper componentContext;
    public volatile f1.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Wraps the context and injects this fragment the first time it is called.
     */
    public final void injectIfNeeded() {
        if (componentContext == null) {
            // super.l() is used because this class's own l() returns componentContext, which is
            // still null at this point.
            Context context = super.l();
            componentContext = new f1.a.a.c.c.g(context, this);
            if (!injected) {
                // The flag is set before injecting, so an injection that throws is not retried.
                // The cast below throws ClassCastException unless this object is a
                // TestInfoFragment.
                injected = true;
                ((ComponentInjector) e()).inject((TestInfoFragment) this);
            }
        }
    }

    @Override
    public void J(Activity activity) {
        // Marks the attach callback as handled in place of a super call.
        y0 = true;
        ContextWrapper wrapper = componentContext;
        boolean injected = (wrapper == null) || (f1.a.a.c.c.e.b(wrapper) == activity);
        e1.f.a.n.B(
                injected,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = s();
        return LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
    }

    @Override
    public final Object e() {
        if (componentManager == null) {
            // The volatile field and the second null check under componentLock make racing callers
            // share a single manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f1.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public void K(Context context) {
        super.K(context);
        injectIfNeeded();
    }

    @Override
    public t0.b i() {
        return e1.f.a.n.O0(this);
    }

    @Override
    public Context l() {
        return componentContext;
    }
}
