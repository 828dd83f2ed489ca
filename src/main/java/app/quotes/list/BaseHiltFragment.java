/*
 * Gives a fragment a component object, built lazily once under a lock, and a wrapped context, and
 * runs injection once on the first attach through FragmentInjector.inject3. Both attach callbacks,
 * J and K, call ensureInjected. The first time, that method builds contextWrapper from super.l()
 * and the fragment. After that, l returns the wrapper, and U wraps the inflater from s() the same
 * way.
 */
package app.quotes.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

import d1.s.t0;

import e1.f.a.n;

import f1.a.a.c.c.e;
import f1.a.a.c.c.g;
import f1.a.b.b;

public abstract class BaseHiltFragment extends BaseFragment implements b {
  public ContextWrapper contextWrapper;
  public boolean injected = false;
  public final Object componentLock = new Object();
  public volatile e generatedComponent = null;
  /**
   * Runs only while contextWrapper is null, so a later attach neither rewraps nor injects again,
   * and the injected flag keeps inject3 to a single call.
   */
  public final void ensureInjected() {
    if (contextWrapper == null) {
      Context context = super.l();
      contextWrapper = new g(context, this);
      if (!injected) {
        injected = true;
        ((FragmentInjector) e()).inject3((QuotesFragment) this);
      }
    }
  }
  @Override
  public void J(Activity activity) {
    y0 = true;
    ContextWrapper wrapper = contextWrapper;
    n.B(wrapper == null || e.b(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureInjected();
  }
  @Override
  public LayoutInflater U(Bundle savedInstanceState) {
    LayoutInflater inflater = s();
    return LayoutInflater.from(new g(inflater, this));
  }
  @Override
  public final Object e() {
    if (generatedComponent == null) {
      synchronized (componentLock) {
        // Checked again inside the lock so two threads racing here build only one e, and the
        // volatile field lets both see the new instance.
        if (generatedComponent == null)
          generatedComponent = new e(this);
      }
    }
    return generatedComponent.e();
  }
  @Override
  public void K(Context context) {
    super.K(context);
    ensureInjected();
  }
  @Override
  public t0.b i() {
    return n.O0(this);
  }
  @Override
  public Context l() {
    return contextWrapper;
  }
}
