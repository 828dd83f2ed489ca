/*
 * Base class that joins a fragment to the Hilt fragment component. On the first attach it wraps
 * the real host context, asks the component to act on the AccountOnLayerFragment once, then serves
 * the wrapped context to getContext, to layout inflation and to view-model creation. The cast in
 * inject requires every instance to be an AccountOnLayerFragment.
 */
package app.asset;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_AccountOnLayerFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Null until the first attach; its nullness is what lets inject do its setup only once.
   */
  public ContextWrapper componentContext;

  /**
   * Created lazily; volatile so the double-checked lock publishes a fully built manager to other
   * threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the component call, so a later pass through inject never repeats it.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The outer check keeps later calls lock-free; the inner one stops two threads from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A non-null wrapper means an earlier attach; it must resolve to the same activity, or
    // checkState throws IllegalStateException.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  public final void inject() {
    // inject may be reached from both attach overloads; once componentContext is set, later calls
    // do nothing.
    if (componentContext == null) {
      // Uses the superclass context because this class's getContext returns componentContext,
      // which is still null here.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        // The component is cast to OnActionSelectedListener and receives this fragment through
        // onActionSelected.
        injected = true;
        ((OnActionSelectedListener) generatedComponent()).onActionSelected(((AccountOnLayerFragment) this));
      }
    }
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Rewraps the inflater's context so views inflated for this fragment see the component-aware
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
