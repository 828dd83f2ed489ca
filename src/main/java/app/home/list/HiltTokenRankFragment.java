/*
 * Abstract list fragment base that builds a wrapped context and a component manager on demand, and
 * passes itself, cast to IncreaseRankFragment, to SelectionCallback.onSelect once. J(Activity) and
 * K(Context) both call inject(), which acts only while componentContext is null. The first caller
 * wraps super.l() and this in an f1.a.a.c.c.g and fires onSelect, and the injected flag keeps that
 * callback to a single call. l() returns the context and is null before inject runs. Any subclass
 * other than IncreaseRankFragment fails the cast with ClassCastException.
 */
package app.home.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d1.s.t0;

import app.base.ui.BaseListFragment2;
import app.base.ui.BaseStaticListViewModel;

public abstract class HiltTokenRankFragment<VIEW_ITEM, VIEW_MODEL extends BaseStaticListViewModel<?, VIEW_ITEM>> extends BaseListFragment2<VIEW_ITEM, VIEW_MODEL> implements f1.a.b.b {
    public ContextWrapper componentContext;
    public volatile f1.a.a.c.c.e componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltTokenRankFragment() {
    }

    public final void inject() {
        if (this.componentContext == null) {
            this.componentContext = new f1.a.a.c.c.g(super.l(), this);
            if (!this.injected) {
                this.injected = true;
                ((SelectionCallback) e()).onSelect((IncreaseRankFragment) this);
            }
        }
    }

    @Override
    public void J(Activity activity) {
        this.y0 = true;
        ContextWrapper contextWrapper = this.componentContext;
        e1.f.a.n.B(contextWrapper == null || f1.a.a.c.c.e.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public final Object e() {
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
    public void K(Context context) {
        super.K(context);
        inject();
    }

    @Override
    public t0.b i() {
        return e1.f.a.n.O0(this);
    }

    @Override
    public Context l() {
        return this.componentContext;
    }

    @Override
    public LayoutInflater U(Bundle savedInstanceState) {
        // Each call wraps s() and this in a new f1.a.a.c.c.g rather than reusing componentContext,
        // and builds the inflater from that wrapper.
        return LayoutInflater.from(new f1.a.a.c.c.g(s(), this));
    }
}
