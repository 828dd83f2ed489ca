package app.home.list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseListFragment2;
import app.base.ui.BaseStaticListViewModel;

public abstract class HiltDealRankFragment<VIEW_ITEM, VIEW_MODEL extends BaseStaticListViewModel<?, VIEW_ITEM>> extends BaseListFragment2<VIEW_ITEM, VIEW_MODEL> implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltDealRankFragment() {
    }

    /**
     * Runs at most once per instance. Once componentContext is set, later attach calls skip
     * everything, and injected also guards the callback.
     */
    public final void inject() {
        if (this.componentContext == null) {
            // Uses super.l() because this class's l() returns componentContext, which is still
            // null at this point.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            if (!this.injected) {
                // The flag is set before the callback. e() must yield a RankAdapterCallback and
                // this must be a DealRankFragment, otherwise the casts throw ClassCastException.
                this.injected = true;
                ((RankAdapterCallback) generatedComponent()).injectDealRankFragment((DealRankFragment) this);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile so that a thread skipping the lock
        // still sees a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
}
