/*
 * Base class that joins AssetL1DetailFragment to the Hilt fragment component. On the first attach
 * it wraps the host context and has the component inject the fragment once. It then returns the
 * wrapped context from getContext, uses it for layout inflation and supplies Hilt's view-model
 * factory. The cast in inject requires every instance to be an AssetL1DetailFragment.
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

public abstract class Hilt_AssetL1DetailFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Host context wrapped by the component manager; null until the first attach.
   */
  public ContextWrapper componentContext;

  /**
   * Volatile so other threads never see a partly built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the component call so injection happens at most once.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Checked once outside and once inside the lock so only one manager is ever created.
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
    // Throws IllegalStateException if an earlier attach was to a different activity.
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
    // Both attach overloads lead here; the null check makes later calls no-ops.
    if (componentContext == null) {
      // Reads the superclass context because the override below returns the wrapper, still null at
      // this point.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        // The component, cast to AssetL1DetailFragmentInjector, injects this fragment.
        injected = true;
        ((AssetL1DetailFragmentInjector) generatedComponent()).inject(((AssetL1DetailFragment) this));
      }
    }
  }

  @Override
  public Context getContext() {
    // Null before attach; the wrapped context after.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Rewraps the inflated context so views see the fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
