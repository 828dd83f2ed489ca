package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

/**
 * Base for BiometricLoginFragment. Here the wrapper is made in the attach methods, and inject()
 * only attaches.
 */
public abstract class HiltBaseFragmentD extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

    // onAttach(Context)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper and attach run only on the first attach. Later attaches keep the first
        // wrapper.
        if (componentContext == null) {
            componentContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            inject();
        }
    }

    // onAttach(Activity)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // If a retained fragment is reattached to a different activity, this check fails rather
        // than keeping the old component.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        if (componentContext == null) {
            componentContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            inject();
        }
    }

    // getContext()
    @Override
    public Context getContext() {
        // Null until the first attach.
        return componentContext;
    }

    // onGetLayoutInflater(Bundle)
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Inflated views also get a context tied to this fragment.
        ContextWrapper providerViewContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(layoutInflater, this);

        return LayoutInflater.from(providerViewContext);
    }

    // Lazily creates the component manager and returns the generated component
    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The field is volatile, so another thread never sees a half-built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Not final, so a subclass override takes over the attachComponent call. The flag makes it a
     * no-op after the first call.
     */
    public void inject() {
        if (!injected) {
            injected = true;

            ((ComponentEntryPointH) generatedComponent()).attachComponent((BiometricLoginFragment) this);
        }
    }

    // getDefaultViewModelProviderFactory()
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
    }
}
