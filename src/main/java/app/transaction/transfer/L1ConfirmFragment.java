/*
 * Hilt base for the L1 transfer confirm fragment. It lazily builds a FragmentComponentManager,
 * wraps the host context on attach and injects the fragment through L1FragmentInjector once per
 * instance. Both onAttach overloads end in ensureInjected, whose first call creates contextWrapper
 * and performs the injection. getContext returns that wrapper, so it is null before attachment,
 * and layout inflaters get the same kind of wrapper.
 */
package app.transaction.transfer;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class L1ConfirmFragment<ViewModel extends BaseTransferViewModel<ConfirmData>, ConfirmData extends app.transaction.transfer.ConfirmData> extends BaseTransferFragment<ViewModel, ConfirmData> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object componentLock = new Object();
    /**
     * Volatile so that the double-checked locking in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager is set; the inner one, under the lock,
        // stops two threads from each creating a manager.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * Wraps the context for Hilt and injects the fragment once.
     */
    public final void ensureInjected() {
        // A non-null contextWrapper means attach already ran, so later attaches neither rewrap the
        // context nor inject again.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                // Requires the component to implement L1FragmentInjector and this object to be a
                // TransferL1Fragment; otherwise a ClassCastException is thrown.
                L1FragmentInjector l1FragmentInjector = (L1FragmentInjector) generatedComponent();
                TransferL1Fragment transferL1Fragment = (TransferL1Fragment) this;
                l1FragmentInjector.injectFragment(transferL1Fragment);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // Passes on first attach or when the existing wrapper resolves to this same activity; a
        // different activity fails the check and throws.
        Preconditions.checkState(parentContext == null || FragmentComponentManager.findActivity(parentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureInjected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }
}
