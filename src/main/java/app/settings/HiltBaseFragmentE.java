package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.base.ui.BaseFragment;

/**
 * Base for LanguageFragment: it attaches the fragment to its generated component once and hands
 * out a context wrapped around the fragment.
 */
public abstract class HiltBaseFragmentE extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;

    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    public boolean injected = false;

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

    // onAttach(Context)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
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
        inject();
    }

    // getContext()
    @Override
    public Context getContext() {
        // Null until the first attach has run inject().
        return componentContext;
    }

    // Wraps the base context once and injects this fragment on the first attach
    public final void inject() {
        // Runs once per instance. Later attaches keep the first wrapper.
        if (componentContext == null) {
            componentContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(super.getContext(), this);

            if (!injected) {
                // The flag is set before attaching, so a re-entrant call cannot attach twice.
                injected = true;

                ((FragmentEntryPointE) generatedComponent()).attachComponent((LanguageFragment) this);
            }
        }
    }

    // onGetLayoutInflater(Bundle)
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);

        // Inflated views also get a context tied to this fragment.
        ContextWrapper providerViewContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(layoutInflater, this);

        return LayoutInflater.from(providerViewContext);
    }

    // getDefaultViewModelProviderFactory()
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this);
    }
}
