package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the settings screens (the one base that HiltBaseFragmentA, B, C, D, E, F,
 * BaseHiltFragment and HiltDelegateFragment each repeat for one screen): it hands the fragment to
 * its component once, through the entry point of that screen, and gives out a context wrapped
 * around the fragment.
 */
public abstract class SettingsHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    public ContextWrapper componentContext;

    public boolean injected = false;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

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
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }

    public final void inject() {
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                Object component = generatedComponent();
                if (this instanceof SecurityFragment) {
                    ((FragmentEntryPointN) component).attachComponent((SecurityFragment) this);
                } else if (this instanceof SettingsFragment) {
                    ((ComponentEntryPointV) component).attachComponent((SettingsFragment) this);
                } else if (this instanceof AboutUsFragment) {
                    ((FragmentEntryPointD) component).attachComponent((AboutUsFragment) this);
                } else if (this instanceof LanguageFragment) {
                    ((FragmentEntryPointE) component).attachComponent((LanguageFragment) this);
                } else if (this instanceof ChangePasswordFragment) {
                    ((FragmentEntryPointT) component).attachComponent((ChangePasswordFragment) this);
                } else if (this instanceof MnemonicBackupFragment) {
                    ((FragmentEntryPointY) component).attachComponent((MnemonicBackupFragment) this);
                } else if (this instanceof BiometricLoginFragment) {
                    ((ComponentEntryPointH) component).attachComponent((BiometricLoginFragment) this);
                } else {
                    ((ComponentEntryPointF) component).attachComponent((HelpFeedbackFragment) this);
                }
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
