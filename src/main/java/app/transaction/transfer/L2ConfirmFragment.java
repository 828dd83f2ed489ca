/*
 * Hilt base for the L2 transfer confirm fragment, with the same attach-then-inject flow as the L1
 * variant but injecting through L2FragmentInjector. Either onAttach overload calls ensureInjected.
 * Its first call wraps the host context in contextWrapper and injects this TransferL2Fragment,
 * guarded by the injected flag. The component manager is created lazily under componentLock.
 * getContext hands out only the wrapper, which is null until the fragment has been attached.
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

public abstract class L2ConfirmFragment<ViewModel extends BaseTransferViewModel<ConfirmData>, ConfirmData extends app.transaction.transfer.ConfirmData> extends BaseTransferFragment<ViewModel, ConfirmData> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public boolean injected;
    public final Object componentLock = new Object();
    /**
     * Volatile so a thread reading it outside the lock in generatedComponent sees a completely
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        // Double-checked: the unlocked test is the fast path, and the locked retest keeps a racing
        // thread from building a second manager.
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
        // Only the first attach finds no wrapper, so wrapping and injection happen on that call
        // alone.
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                // Fails with ClassCastException unless the component implements L2FragmentInjector
                // and this instance is a TransferL2Fragment.
                L2FragmentInjector l2FragmentInjector = (L2FragmentInjector) generatedComponent();
                TransferL2Fragment transferL2Fragment = (TransferL2Fragment) this;
                l2FragmentInjector.injectFragment(transferL2Fragment);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // A re-attach is accepted only with the activity the wrapper already belongs to; the first
        // attach has no wrapper and always passes.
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
