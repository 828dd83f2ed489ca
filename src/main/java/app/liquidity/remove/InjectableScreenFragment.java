/*
 * Uses the same attach-time injection scheme as InjectableFragment, but treats the generated
 * component as a ViewInjectable to inject a RemoveLiquidityFragment. The wrapper and the injection
 * each happen once, the component manager is created once under componentLock, and getContext
 * exposes the wrapped context.
 */
package app.liquidity.remove;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.ui.BaseFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract public class InjectableScreenFragment extends BaseFragment implements GeneratedComponentManager {
    public InjectableScreenFragment() {}

    /**
     * Guarded by contextWrapper being null, so both onAttach overloads can call it without
     * repeating work. The base context is read through super because the override returns the
     * wrapper, which is still null.
     */
    public final void inject() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new f1.a.a.c.c.g(context, this);
            if (!this.injected) {
                // The flag is set before injecting. The cast that follows requires this fragment
                // to be a RemoveLiquidityFragment, otherwise it throws ClassCastException.
                this.injected = true;
                ((ViewInjectable)this.generatedComponent()).inject((RemoveLiquidityFragment) this);
            }
        }
    }


	@Override
    public void onAttach(@NotNull Activity activity) {
        this.y0 = true;
        ContextWrapper wrapper = this.contextWrapper;
        e1.f.a.n.B(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.inject();
    }

	@NotNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle bundle) {
        LayoutInflater layoutInflater = s();
        return LayoutInflater.from(new f1.a.a.c.c.g(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Creates the manager lazily and only once; the volatile field plus the re-check inside
        // the lock keep concurrent callers from building two.
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        FragmentComponentManager manager = this.componentManager;
        return manager.generatedComponent();
    }

    @Override
    public void onAttach(@NotNull Context context) {
        // The superclass attach runs before inject so the base context exists.
        super.onAttach(context);
        this.inject();
    }

	@Nullable
    @Override
    public Context getContext() {
        // Returns null before the first attach.
        return this.contextWrapper;
    }

	@NotNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e1.f.a.n.O0(this);
    }

    @Nullable public volatile FragmentComponentManager componentManager;
	@Nullable public ContextWrapper contextWrapper;
	/**
	 * Final, so every caller synchronises on the same lock instance.
	 */
	@NotNull public final Object componentLock = new Object();
	public boolean injected = false;
}
