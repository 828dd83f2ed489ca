/*
 * Base for a fragment that injects itself once through the HiltComponentListener returned by e().
 * The object of type e is created lazily under double-checked locking, and e() forwards to that
 * object's own e(). Either attach callback runs injectIfNeeded, which wraps super.l() in a g,
 * keeps it in contextWrapper and then injects. l() returns that wrapper, so it is null until an
 * attach has run. Subclasses must be MainAssetFragment, or the cast during injection throws.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d1.s.t0;

import e1.f.a.n;

import f1.a.a.c.c.e;
import f1.a.a.c.c.g;
import f1.a.b.b;

import app.base.ui.BaseFragment;

public abstract class BaseHiltFragment extends BaseFragment implements b {

    public ContextWrapper contextWrapper;

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    public volatile e componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public final void injectIfNeeded() {
        // The body runs only on the first attach, because contextWrapper is never cleared once
        // set.
        if (this.contextWrapper == null) {
            // Reads the superclass context, not this class's l(), which would still return null at
            // this point.
            Context context = super.l();
            this.contextWrapper = new g(context, this);
            if (!this.injected) {
                this.injected = true;
                ((HiltComponentListener) e()).injectMainAssetFragment((MainAssetFragment) this);
            }
        }
    }

    @Override
    public final Object e() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new e(this);
                }
            }
        }
        return this.componentManager.e();
    }

    @Override
    public void J(Activity activity) {
        // marks the attach as handled instead of calling the superclass
        y0 = true;

        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition is true when no wrapper exists yet, or when e.b of the stored wrapper is
        // the very Activity now passed in.
        n.B((contextWrapper == null || e.b(contextWrapper) == activity) == true, "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );

        injectIfNeeded();
    }

    @Override
    public void K(Context context) {
        super.K(context);
        injectIfNeeded();
    }

    @Override
    public t0.b i() {
        return n.O0(this);
    }

    @Override
    public Context l() {
        return this.contextWrapper;
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = this.s();
        return LayoutInflater.from(new g(inflater, this));
    }
}
