package account.receive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

/**
 * Fragment base that builds its component on demand and injects itself once, on attach.
 */
public abstract class InjectableFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    public ContextWrapper componentManager;
    public final Object componentLock;
    /**
     * volatile lets the double-checked read in e see a fully built object when another thread
     * created it.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponent;
    public boolean injected;

    public InjectableFragment() {
        super();
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component holder with double-checked locking.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new dagger.hilt.android.internal.managers.FragmentComponentManager(
                            this
                    );
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this
        );
    }

    @Override
    public Context getContext() {
        // Returns null until injectIfNeeded has run.
        return componentManager;
    }

    /**
     * componentManager doubles as the guard, so J and K both calling this inject only once.
     */
    public final void injectIfNeeded() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(
                    context,
                    this
            );
            if (!injected) {
                // The cast below means only ReceivePaymentFragment may extend this class; any
                // other subclass fails here with ClassCastException.
                injected = true;
                ((FragmentInjector) generatedComponent()).injectFragment(
                        (ReceivePaymentFragment)this
                );
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentManager;
        // A second attach must come from the same activity as the first, otherwise this check
        // fails with the message below.
        Preconditions.checkState(
                contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(
                        contextWrapper
                                              ) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
            );
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(
                        inflater,
                        this
                )
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(
                context
        );
        injectIfNeeded();
    }
}
