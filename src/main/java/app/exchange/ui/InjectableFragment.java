/*
 * Builds a component context and a lazily created component manager for a fragment, and calls
 * SwapFragmentBinder.attach on it at most once. J and K both end in injectIfNecessary, which
 * builds componentContext from the base context on first use and then attaches. l returns that
 * context, so it is null until injectIfNecessary has run; U wraps the inflater from s() the same
 * way.
 */
package app.exchange.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

public abstract class InjectableFragment extends BaseFragment implements f1.a.b.b {
  public volatile f1.a.a.c.c.e componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  @Override
  public void J(Activity activity) {
    y0 = true;

    ContextWrapper wrapper = componentContext;

    // The fragment may only ever be attached to the activity its context wrapper was built for.
    boolean componentManagerBound = wrapper == null
        || f1.a.a.c.c.e.b(wrapper) == activity;

    e1.f.a.n.B(
        componentManagerBound,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    injectIfNecessary();
  }

  @Override
  public void K(Context context) {
    super.K(context);
    injectIfNecessary();
  }

  public final void injectIfNecessary() {
    if(componentContext == null) {
      // Reads super.l() because this class's l() returns componentContext, which is still null at
      // this point.
      Context context = super.l();
      componentContext = new f1.a.a.c.c.g(context, this);
      if(!injected)
      {
        injected = true;
        ((SwapFragmentBinder) e()).attach((ExchangeFragment) this);
      }
    }
  }

  @Override
  public LayoutInflater U(Bundle savedInstanceState) {
    LayoutInflater inflater = s();
    return LayoutInflater.from(new f1.a.a.c.c.g(inflater, this));
  }

  @Override
  public final Object e() {
    // Double-checked locking: the field is volatile, so threads that skip the lock still see a
    // fully built manager, and the lock lets only one be created.
    if(componentManager == null)
    {
      synchronized(componentManagerLock)
      {
        if(componentManager == null)
        {
          componentManager = new f1.a.a.c.c.e(this);
        }
      }
    }
    return componentManager.e();
  }

  public ContextWrapper componentContext;

  @Override
  public d1.s.t0.b i() {
    return e1.f.a.n.O0(this);
  }

  @Override
  public Context l() {
    return componentContext;
  }
}
