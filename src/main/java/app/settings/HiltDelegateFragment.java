package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

public abstract class HiltDelegateFragment extends BiometricLoginFragment {
    public ContextWrapper delegateContext;
    public boolean injectedDelegate = false;

    @Override
    public Context getContext() {
        return this.delegateContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper current = this.delegateContext;
        dagger.hilt.internal.Preconditions.checkState(current == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // delegateContext is built on top of contextWrapper, so it must be created after super has
        // run. A repeat attach keeps the first one.
        if (this.delegateContext == null) {
            ContextWrapper wrapper = this.componentContext;
            this.delegateContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(wrapper, this);
            this.inject();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.delegateContext == null) {
            ContextWrapper wrapper = this.componentContext;
            this.delegateContext = new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(wrapper, this);
            this.inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Two wrapping layers are added here, where the base class adds one.
        LayoutInflater wrappedInflater = LayoutInflater.from(new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(inflater, this));
        return LayoutInflater.from(new dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper(wrappedInflater, this));
    }

    @Override
    public void inject() {
        // Both J and K can reach this, so injectedDelegate keeps attachComponent to one call.
        if (!this.injectedDelegate) {
            this.injectedDelegate = true;
            ((FragmentEntryPointY) this.generatedComponent()).attachComponent((MnemonicBackupFragment) this);
        }
    }
}
