/*
 * Base fragment for TransDetailFragment that builds a component lazily and injects the fragment
 * into it once. J and K both route to injectIfNeeded, which wraps the superclass context in
 * componentContext and then injects. l() exposes that wrapper, and U builds inflaters from a
 * similar wrapper.
 */
package app.trans.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import d1.s.t0;

import app.base.ui.BaseFragment;

public abstract class ComponentActivityBase extends BaseFragment implements f1.a.b.b {
  public ContextWrapper componentContext;

  public volatile f1.a.a.c.c.e componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public void J(Activity activity) {
    y0 = true;
    ContextWrapper wrapper = componentContext;
    // The condition holds when no wrapper exists yet, or when b(wrapper) is the very same activity
    // object passed in here.
    e1.f.a.n.B(wrapper == null || f1.a.a.c.c.e.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  public final void injectIfNeeded() {
    if (componentContext == null) {
      Context context = super.l();
      componentContext = new f1.a.a.c.c.g(context, this);
      if (!injected) {
        // The flag is set before the inject call, so even if inject throws it is not attempted
        // again.
        injected = true;
        ((ActivityComponent) e()).inject((TransDetailFragment) this);
      }
    }
  }

  @Override
  public void K(Context context) {
    super.K(context);
    injectIfNeeded();
  }

  @Override
  public LayoutInflater U(Bundle savedInstanceState) {
    LayoutInflater inflater = s();
    return LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
  }

  @Override
  public t0.b i() {
    return e1.f.a.n.O0(this);
  }

  @Override
  public final Object e() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock stops two threads from each creating one.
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
  public Context l() {
    // Returns null until injectIfNeeded has run.
    return componentContext;
  }
}
