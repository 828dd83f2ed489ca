/*
 * Base for the mnemonic verification fragment. On first attach it wraps its context and passes the
 * fragment once to a lazily built component. The wrapped context is returned by getContext and is
 * also used for layout inflation.
 */
package app.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltMnemonicVerificationFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Stays null until the first attach, so getContext returns null before then.
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    public volatile FragmentComponentManager component;

    public final Object componentLock = new Object();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e1.f.a.n.O0(this);
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    public final void injectIfNeeded() {
        // Only the first call does any work: it wraps the host context, then casts the component
        // to MnemonicVerificationFragmentInjector and injects this fragment, at most once.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            if (!injected) {
                injected = true;
                ((MnemonicVerificationFragmentInjector) generatedComponent())
                        .inject((MnemonicVerificationFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The condition passed here holds only when no wrapper exists yet or the existing wrapper
        // belongs to this same activity.
        e1.f.a.n.B(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapper tied to this fragment instead of the plain
        // inflater context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field builds only one FragmentComponentManager
        // when callers run at the same time. Later calls skip the lock.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }
}
