/*
 * Injection runs from either onAttach overload, and generatedComponent creates the fragment's
 * component manager the first time it is asked. The component is chosen by the fragment's concrete
 * type. getContext returns null until the first attach sets componentContext, so nothing may read
 * the context earlier. Views inflated through onGetLayoutInflater get their own wrapper around
 * this fragment.
 */
package app.trans.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseListFragment;
import app.base.ui.BaseLoadListViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the record lists on BaseListFragment (the one base that RecordListFragmentBase,
 * HistoryFragmentBase and DepositFragmentBase each repeat for one list): it hands the fragment to its
 * component once, through the entry point of that list, and gives out a context wrapped around the
 * fragment.
 */
public abstract class HiltRecordListFragment<VIEW_ITEM, ViewModel extends BaseLoadListViewModel<?, VIEW_ITEM>> extends BaseListFragment<VIEW_ITEM, ViewModel> implements GeneratedComponentManager<Object> {

    /**
     * Set once by the first inject and never cleared, so a later attach reuses it.
     */
    public ContextWrapper componentContext;

    public boolean injected = false;

    /**
     * Volatile so that the unlocked read in generatedComponent sees a manager that another thread
     * has fully built.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked: the second test, under the lock, stops two threads from each building a
        // manager.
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
        // Re-attaching is allowed only to the activity that the first wrapper was made for; any
        // other activity fails the check below.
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
        // Both onAttach overloads may reach here on one attach; the second call finds the field
        // set and does nothing.
        if (componentContext == null) {
            // This uses super.getContext(), the host's context, because the overridden getContext
            // would return this field, which is still null.
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                Object component = generatedComponent();
                // Any fragment that is neither of the first two types must be a
                // DepositWithdrawRecordFragment, or the cast below throws ClassCastException.
                if (this instanceof LiquidityRecordFragment) {
                    ((HistoryComponent) component).inject((LiquidityRecordFragment) this);
                } else if (this instanceof SwapRecordFragment) {
                    ((RecordComponent) component).inject((SwapRecordFragment) this);
                } else {
                    ((FragmentComponent) component).inject((DepositWithdrawRecordFragment) this);
                }
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call builds a fresh wrapper, so views inflated from it resolve this fragment
        // through their context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
