/*
 * Base for LiquidityFragment that injects it once through HiltComponentListenerLp. Whichever
 * attach callback runs first wraps super.l() in a g, stores the wrapper and performs the
 * injection. After that, l() returns the wrapper, and U builds its inflater from a g over s(). The
 * object of type e is created lazily under a lock and shared by all e() calls. A subclass other
 * than LiquidityFragment makes the injection cast throw.
 */
package app.hilt.lp;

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

public abstract class BaseHiltFragmentLp extends BaseFragment implements b {
    public ContextWrapper contextWrapper;
    public volatile e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public final void injectIfNeeded() {
        // A non-null wrapper means setup already ran, so repeated attaches skip both wrapping and
        // injection.
        if (contextWrapper == null) {
            Context context = super.l();
            contextWrapper = new g(context, this);
            if (!injected) {
                injected = true;
                ((HiltComponentListenerLp) e()).injectLiquidityFragment((LiquidityFragment) this);
            }
        }
    }

    @Override
    public final Object e() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new e(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public void J(Activity activity) {
        // marks the attach as handled instead of calling the superclass
        y0 = true;
        // Read before injectIfNeeded may set the field, so a first attach always satisfies the
        // condition below.
        ContextWrapper wrapper = contextWrapper;
        n.B(
            wrapper == null || e.b(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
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
        return contextWrapper;
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        LayoutInflater inflater = this.s();
        return LayoutInflater.from(new g(inflater, this));
    }
}
