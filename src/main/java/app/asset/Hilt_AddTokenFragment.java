/*
 * Base class that joins AddTokenFragment to the Hilt fragment component. The first attach wraps
 * the host context and has the component inject the fragment once. After that, getContext, layout
 * inflation and default view-model creation all go through the wrapped context and Hilt's factory.
 * The cast in inject requires every instance to be an AddTokenFragment.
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

public abstract class Hilt_AddTokenFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Wrapped host context; it stays null until inject first runs.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile so a manager built under the lock is fully visible to threads that skip the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Flipped before injecting so the component injects the fragment at most once.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: only the first callers take componentLock, and the inner check
    // prevents a second manager.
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
    // Rejects a reattach to a different activity by throwing IllegalStateException with this
    // message.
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
    // Both attach overloads call inject, so this null check turns repeat calls into no-ops.
    if (componentContext == null) {
      // super.getContext is needed because the override below returns the still-null wrapper.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        // Injection goes through the component cast to AddTokenFragmentInjector.
        injected = true;
        ((AddTokenFragmentInjector) generatedComponent()).inject(((AddTokenFragment) this));
      }
    }
  }

  @Override
  public Context getContext() {
    // Null before attach; callers get the component-aware wrapper afterwards.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Wraps the inflater's context so views inflated here resolve through the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
