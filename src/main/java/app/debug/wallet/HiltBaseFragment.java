package app.debug.wallet;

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

import app.base.ui.BaseFragment;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base fragment that creates its Hilt component and injects
 * {@link DebugSwitchWalletFragment} once attached.
 */
public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Created lazily with double-checked locking; volatile publishes the finished instance to
     * other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public ContextWrapper componentContext;
    /**
     * Makes inject run at most once per instance.
     */
    public boolean injected = false;

    /**
     * Wraps the context and injects this fragment the first time it is called.
     */
    public final void injectIfNeeded() {
        if (componentContext == null) {
            // The wrapper is stored before injecting, so l() already returns it during inject.
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                ((FragmentInjector) generatedComponent()).inject((DebugSwitchWalletFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Marks the attach callback as handled in place of a super call.
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on the first attach, or when reattached to the same activity.
        boolean injected = (wrapper == null) || (FragmentComponentManager.findActivity(wrapper) == activity);

        Preconditions.checkState(
                injected,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Builds a new inflater on every call from s() and this fragment.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach callbacks call this; the null check makes the second call do nothing.
        injectIfNeeded();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        // Null until injectIfNeeded has run.
        return componentContext;
    }
}
