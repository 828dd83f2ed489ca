/*
 * Base class for SettingsFragment that passes the fragment to its component no more than once.
 * Both attach overrides call inject(). It saves a ContextWrapper made from the superclass context
 * and this fragment into componentContext, then hands this fragment to the ComponentEntryPointV
 * obtained from e(). l() returns that saved wrapper.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

public abstract class HiltBaseFragmentB extends BaseFragment implements f1.a.b.b {
    public ContextWrapper componentContext;

    /**
     * volatile makes the unlocked null check in e() safe to trust, and componentLock keeps
     * concurrent first calls from building two managers.
     */
    public volatile f1.a.a.c.c.e componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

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

    // onAttach(Context)
    @Override
    public void K(Context context) {
        super.K(context);
        inject();
    }

    // onAttach(Activity)
    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper wrapper = componentContext;
        // Holds on the first attach, when componentContext is null, or when f1.a.a.c.c.e.b
        // resolves the stored wrapper to this same activity.
        e1.f.a.n.B(wrapper == null || f1.a.a.c.c.e.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    // getContext()
    @Override
    public Context l() {
        return componentContext;
    }

    // Wraps the base context once and injects this fragment on the first attach
    public final void inject() {
        if (componentContext == null) {
            // Set before attachComponent is reached, so l() returns the wrapper during injection
            // and a nested inject() call exits immediately.
            componentContext = new f1.a.a.c.c.g(super.l(), this);

            if (!injected) {
                injected = true;

                ((ComponentEntryPointV) e()).attachComponent((SettingsFragment) this);
            }
        }
    }

    // onGetLayoutInflater(Bundle)
    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = s();

        ContextWrapper providerViewContext = new f1.a.a.c.c.g(layoutInflater, this);

        return LayoutInflater.from(providerViewContext);
    }

    // getDefaultViewModelProviderFactory()
    @Override
    public d1.s.t0.b i() {
        return e1.f.a.n.O0(this);
    }
}
