/*
 * Lets a confirm fragment take part in Hilt injection. It builds a FragmentComponentManager
 * lazily, wraps the fragment's context and layout inflater in Hilt's fragment context wrapper, and
 * injects the fragment on its first attach. Injection casts this to DepositWithdrawFragment, so
 * any subclass must be that type.
 */
package app.depositwithdraw.coroutines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.confirm.popup.BaseConfirmFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * ConfirmData here is a type variable that hides the ConfirmData class inside this class.
 */
public abstract class InjectableConfirmFragment<ConfirmData> extends BaseConfirmFragment<ConfirmData>
      implements GeneratedComponentManager<Object> {
   public ContextWrapper contextWrapper;

   public volatile FragmentComponentManager componentManager;

   public final Object componentLock = new Object();

   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the volatile field lets the unlocked read see a fully built
      // manager, and the lock lets only one thread create it.
      if (componentManager == null) {
         synchronized (componentLock) {
            if (componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return componentManager.generatedComponent();
   }

   // Wraps the context once and injects the fragment on the first attach.
   public final void injectFragment() {
      // Does nothing once the wrapper exists, so a second onAttach neither rewraps nor reinjects.
      // The injected flag guards injection separately.
      if (contextWrapper == null) {
         Context superContext = super.getContext();
         contextWrapper = new ViewComponentManager.FragmentContextWrapper(superContext, this);
         if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent())
                  .inject((DepositWithdrawFragment) this);
         }
      }
   }

   @Override
   public Context getContext() {
      // Null until the first onAttach has run.
      return contextWrapper;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // Fails when the fragment is attached to a different activity from the one its existing
      // wrapper was built on.
      Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      injectFragment();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      injectFragment();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through this inflater get the fragment wrapper as their context too.
      return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this);
   }
}
