/*
 * Sets up injection for a settings fragment: the first of J or K to run wraps the base context and
 * attaches this fragment to its component, and later calls do nothing. e() builds componentManager
 * lazily under a lock; l() and U() expose the wrapped context and an inflater over a wrapped
 * context.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

public abstract class BaseHiltFragment extends BaseFragment implements f1.a.b.b {
    public volatile f1.a.a.c.c.e componentManager;
    public boolean injected = false;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();

    @Override
    public final Object e() {
        // Double-checked locking: the volatile field lets readers skip the lock once set, and the
        // second check inside stops two threads from each building a holder.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f1.a.a.c.c.e(this);
                }
            }
        }

        return this.componentManager.e();
    }

    @Override
    public Context l() {
        return this.contextWrapper;
    }

    @Override
    public void J(Activity activity) {
        y0 = true;
        ContextWrapper wrapper = this.contextWrapper;
        e1.f.a.n.B(wrapper == null || f1.a.a.c.c.e.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.inject();
    }

    @Override
    public void K(Context context) {
        super.K(context);
        this.inject();
    }

    // Wraps the base context once and injects this fragment on the first attach.
    public final void inject() {
        if (this.contextWrapper == null) {
            // super.l() is needed because this class's own l() returns contextWrapper, still null
            // at this point.
            Context context = super.l();
            this.contextWrapper = new f1.a.a.c.c.g(context, this);
            if (!this.injected) {
                this.injected = true;
                ((SettingsFragmentInjector) this.e()).attachComponent((SettingsFragment) this);
            }
        }
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = this.s();
        return LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
    }

    @Override
    public d1.s.t0.b i() {
        return e1.f.a.n.O0(this);
    }
}
