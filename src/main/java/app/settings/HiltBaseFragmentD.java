/*
 * Base class for BiometricLoginFragment that hands the fragment to its component at most once.
 * Each attach override, K and J, creates a ContextWrapper from the superclass context and this
 * fragment only while componentContext is null, then calls inject(). inject() passes this fragment
 * to the ComponentEntryPointH returned by e(). l() returns the stored wrapper.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

public abstract class HiltBaseFragmentD extends BaseFragment implements f1.a.b.b {
    public ContextWrapper componentContext;

    /**
     * volatile plus componentLock make e() build a single manager even when it is first called
     * from several threads.
     */
    public volatile f1.a.a.c.c.e componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    // onAttach(Context)
    @Override
    public void K(Context context) {
        super.K(context);
        if (componentContext == null) {
            componentContext = new f1.a.a.c.c.g(super.l(), this);
            inject();
        }
    }

    // onAttach(Activity)
    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper wrapper = componentContext;
        // Passes when no wrapper exists yet, or when f1.a.a.c.c.e.b maps the existing one to this
        // activity.
        e1.f.a.n.B(wrapper == null || f1.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (componentContext == null) {
            componentContext = new f1.a.a.c.c.g(super.l(), this);
            inject();
        }
    }

    // getContext()
    @Override
    public Context l() {
        return componentContext;
    }

    // onGetLayoutInflater(Bundle)
    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = s();

        ContextWrapper providerViewContext = new f1.a.a.c.c.g(layoutInflater, this);

        return LayoutInflater.from(providerViewContext);
    }

    // Lazily creates the component manager and returns the generated component
    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f1.a.a.c.c.e(this);
                }
            }
        }
        return componentManager.e();
    }

    public void inject() {
        // Guarded only by injected, so even a direct call outside attach reaches attachComponent
        // no more than once per instance.
        if (!injected) {
            injected = true;

            ((ComponentEntryPointH) e()).attachComponent((BiometricLoginFragment) this);
        }
    }

    // getDefaultViewModelProviderFactory()
    @Override
    public d1.s.t0.b i() {
        return e1.f.a.n.O0(this);
    }
}
