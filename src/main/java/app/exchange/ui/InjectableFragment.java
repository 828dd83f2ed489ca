package app.exchange.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that builds its component context and injects itself once, on the first attach.
 */
public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Volatile so the double-checked creation in e() never publishes a half-built manager to another
   * thread.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  /**
   * Attach by activity: checks that a re-attach targets the same activity as before, then runs the
   * same one-time setup as the context path.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = componentContext;

    // The fragment may only ever be attached to the activity its context wrapper was built for.
    boolean componentManagerBound = wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity;

    Preconditions.checkState(
        componentManagerBound,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    injectIfNecessary();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNecessary();
  }

  /**
   * Runs only while componentContext is still null, so repeated attach calls neither rebuild the
   * wrapper nor attach twice.
   */
  public final void injectIfNecessary() {
    if(componentContext == null) {
      Context context = super.getContext();
      componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
      // The injected flag keeps attach on the binder to a single call for the life of this
      // instance.
      if(!injected)
      {
        injected = true;
        ((SwapFragmentBinder) generatedComponent()).injectExchangeFragment((ExchangeFragment) this);
      }
    }
  }

  /**
   * The returned inflater is wrapped in a component context, so views inflated through it see the
   * same context as l().
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  /**
   * Lazy, thread-safe creation: the second null check inside the lock stops two threads from each
   * building a manager.
   */
  @Override
  public final Object generatedComponent() {
    if(componentManager == null)
    {
      synchronized(componentManagerLock)
      {
        if(componentManager == null)
        {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public ContextWrapper componentContext;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }

  /**
   * Null until injectIfNecessary has run, that is, before the first attach.
   */
  @Override
  public Context getContext() {
    return componentContext;
  }
}
