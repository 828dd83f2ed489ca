/*
 * Base class that joins AssetDetailFragment to the Hilt fragment component. The first attach wraps
 * the host context, and the component then injects the fragment a single time. From then on
 * getContext, inflation and default view models use the wrapped context and Hilt's fragment
 * factory. The cast in inject requires every instance to be an AssetDetailFragment.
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

public abstract class Hilt_AssetDetailFragment extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Wrapper around the host context; null until the fragment has been attached.
   */
  public ContextWrapper componentContext;

  /**
   * Lazily created manager; volatile for safe publication under the double-checked lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Guards against injecting the same fragment twice.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Fast path without locking; the second check inside the lock prevents building two managers.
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
    // Any earlier wrapper must resolve to this same activity, otherwise checkState throws
    // IllegalStateException.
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
    // Reached from either attach overload; after the first call componentContext is set and
    // nothing more happens.
    if (componentContext == null) {
      // Takes the context from the superclass, since this class's getContext would return the null
      // wrapper.
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      if (!injected) {
        // The component, cast to AssetDetailInjector, injects this fragment.
        injected = true;
        ((AssetDetailInjector) generatedComponent()).inject(((AssetDetailFragment) this));
      }
    }
  }

  @Override
  public Context getContext() {
    // Returns null until attach has built the wrapper.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The inflater gets a component-aware context so inflated views can resolve through the
    // fragment component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
