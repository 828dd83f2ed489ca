package app.quotes.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Subclasses must be QuotesFragment, because ensureInjected casts this to it; any other subclass
 * fails with ClassCastException.
 */
public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper contextWrapper;
  public boolean injected = false;
  public final Object componentLock = new Object();
  public volatile FragmentComponentManager generatedComponent = null;
  /**
   * Only the first call builds the wrapper. The injected flag keeps inject3 to one run per
   * fragment.
   */
  public final void ensureInjected() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        injected = true;
        ((FragmentInjector) generatedComponent()).injectQuotesFragment((QuotesFragment) this);
      }
    }
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The message says a retained fragment attached again to a different context is rejected.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureInjected();
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
  @Override
  public final Object generatedComponent() {
    // Double-checked creation: volatile makes the stored component visible to other threads, and
    // the second check under the lock stops two threads from each building one.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null)
          generatedComponent = new FragmentComponentManager(this);
      }
    }
    return generatedComponent.generatedComponent();
  }
  @Override
  public void onAttach(Context context) {
    // ensureInjected reads super.l(), so it must come after the superclass call.
    super.onAttach(context);
    ensureInjected();
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
  @Override
  public Context getContext() {
    // This is null until ensureInjected has run.
    return contextWrapper;
  }
}
