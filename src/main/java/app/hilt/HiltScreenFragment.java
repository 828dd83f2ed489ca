/*
 * Has Hilt fill the fields of each screen fragment that extends it when the fragment first
 * attaches, and routes the fragment's context, layout inflater and default view-model factory
 * through Hilt. Both onAttach overloads call inject. inject wraps the host context once and, the
 * first time, asks generatedComponent for the component and picks the entry point by the
 * fragment's concrete class. generatedComponent builds the FragmentComponentManager lazily under
 * componentLock. componentContext, injected and componentManager are shared by these calls and are
 * never cleared here, so injection happens at most once per instance.
 */
package app.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import account.receive.ReceivePaymentFragment;
import app.base.ui.BaseFragment;
import app.debug.wallet.ActivityInjector;
import app.debug.wallet.ComponentInjector;
import app.debug.wallet.DebugSwitchWalletFragment;
import app.debug.wallet.TestFragment;
import app.debug.wallet.TestInfoFragment;
import app.exchange.ui.ExchangeFragment;
import app.exchange.ui.SwapFragmentBinder;
import app.hilt.lp.HiltComponentListenerLp;
import app.hilt.lp.LiquidityFragment;
import app.home.list.HomeFragment;
import app.home.list.HomeFragmentInjector;
import app.liquidity.remove.AddLiquidityFragment;
import app.liquidity.remove.RemoveLiquidityFragment;
import app.liquidity.remove.ViewInjectable;
import app.login.ui.ItemSelectionCallback;
import app.login.ui.MnemonicGenerateFragment;
import app.login.ui.MnemonicImportFragment;
import app.login.ui.MnemonicVerificationFragment;
import app.login.ui.MnemonicVerificationFragmentInjector;
import app.login.ui.PasswordSetupFragment;
import app.login.ui.PasswordSetupFragmentInjector;
import app.login.ui.PrivateKeyImportFragment;
import app.login.ui.PrivateKeyImportFragmentInjector;
import app.login.ui.WalletSetupFragment;
import app.login.ui.WalletSetupFragmentInjector;
import app.quotes.list.QuotesFragment;
import app.trans.detail.ActivityComponent;
import app.trans.detail.TransDetailFragment;

import app.settings.AboutUsFragment;
import app.settings.BiometricLoginFragment;
import app.settings.ChangePasswordFragment;
import app.settings.ComponentEntryPointF;
import app.settings.ComponentEntryPointH;
import app.settings.ComponentEntryPointV;
import app.settings.FragmentEntryPointD;
import app.settings.FragmentEntryPointE;
import app.settings.FragmentEntryPointN;
import app.settings.FragmentEntryPointT;
import app.settings.FragmentEntryPointY;
import app.settings.HelpFeedbackFragment;
import app.settings.LanguageFragment;
import app.settings.MnemonicBackupFragment;
import app.settings.SecurityFragment;
import app.settings.SettingsFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the screens on BaseFragment whose per-screen bases repeat it for one screen each
 * (app.debug.wallet.HiltBaseFragment, HiltBaseDialogFragment, HiltBaseBottomSheetFragment,
 * app.trans.detail.ComponentActivityBase, app.exchange.ui.InjectableFragment,
 * account.receive.InjectableFragment, BaseHiltFragment, BaseHiltFragmentAlt, BaseHiltFragmentLp,
 * app.quotes.list.BaseHiltFragment, HiltHomeBaseFragment, app.liquidity.remove.InjectableFragment,
 * InjectableScreenFragment and the six login bases HiltWalletSetupFragment, HiltPrivateKeyImportFragment,
 * HiltPasswordSetupFragment, HiltMnemonicVerificationFragment, HiltMnemonicImportFragment and
 * HiltMnemonicGenerateFragment; and the settings screens' HiltBaseFragmentA to F and
 * app.settings.BaseHiltFragment): it hands the fragment to its component once, through the entry
 * point of that screen, and gives out a context wrapped around the fragment.
 */
public abstract class HiltScreenFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Null until the first attach. Once it is set, inject does nothing more, and getContext
     * returns this wrapper rather than the raw host context.
     */
    public ContextWrapper componentContext;

    /**
     * Set before the component is asked for, so the entry-point call below runs at most once for
     * this instance.
     */
    public boolean injected = false;

    /**
     * Volatile, so a manager written inside the lock is seen fully built by threads that read it
     * outside the lock in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * A per-instance lock that guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked creation. The unlocked check skips the lock once a manager exists, and
        // the second check inside the lock stops two threads that both saw null from each building
        // one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The manager creates the component for this fragment and keeps it, so repeated calls
        // return the same component.
        return componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inject runs after super.onAttach, so that super.getContext() already returns the host
        // context the wrapper is built around.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A second attach is allowed only when the wrapper's activity is the one now given.
        // Attaching to a different activity fails this check with IllegalStateException, because
        // the wrapper and the injected fields belong to the first activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // When both overloads run for one attach, the second inject call returns at once because
        // componentContext is already set.
        inject();
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, and afterwards a wrapper whose base is the host
        // context rather than the host itself.
        return componentContext;
    }

    public final void inject() {
        if (componentContext == null) {
            // super.getContext() is used because this class's getContext returns componentContext,
            // which is still null at this point.
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            if (!injected) {
                injected = true;
                // The component is asked for only here, so it is first built on the first attach.
                Object component = generatedComponent();
                // The first instanceof test that matches chooses the entry-point interface, and
                // each cast names the method that entry point exposes for that screen. A fragment
                // whose class matches none of the tests falls to the final branch and is cast to
                // RemoveLiquidityFragment, which throws ClassCastException for any other class.
                if (this instanceof DebugSwitchWalletFragment) {
                    ((app.debug.wallet.FragmentInjector) component).inject((DebugSwitchWalletFragment) this);
                } else if (this instanceof TestFragment) {
                    ((ActivityInjector) component).inject((TestFragment) this);
                } else if (this instanceof TestInfoFragment) {
                    ((ComponentInjector) component).inject((TestInfoFragment) this);
                } else if (this instanceof TransDetailFragment) {
                    ((ActivityComponent) component).inject((TransDetailFragment) this);
                } else if (this instanceof ExchangeFragment) {
                    ((SwapFragmentBinder) component).attach((ExchangeFragment) this);
                } else if (this instanceof ReceivePaymentFragment) {
                    ((account.receive.FragmentInjector) component).injectFragment((ReceivePaymentFragment) this);
                } else if (this instanceof MainAssetFragment) {
                    ((HiltComponentListener) component).injectMainAssetFragment((MainAssetFragment) this);
                } else if (this instanceof SplashFragment) {
                    ((ComponentRegistrar) component).register((SplashFragment) this);
                } else if (this instanceof LiquidityFragment) {
                    ((HiltComponentListenerLp) component).injectLiquidityFragment((LiquidityFragment) this);
                } else if (this instanceof QuotesFragment) {
                    ((app.quotes.list.FragmentInjector) component).inject3((QuotesFragment) this);
                } else if (this instanceof HomeFragment) {
                    ((HomeFragmentInjector) component).injectHomeFragment((HomeFragment) this);
                } else if (this instanceof AddLiquidityFragment) {
                    ((app.liquidity.remove.ResultCallback) component).onResult((AddLiquidityFragment) this);
                } else if (this instanceof WalletSetupFragment) {
                    ((WalletSetupFragmentInjector) component).inject((WalletSetupFragment) this);
                } else if (this instanceof PrivateKeyImportFragment) {
                    ((PrivateKeyImportFragmentInjector) component).inject((PrivateKeyImportFragment) this);
                } else if (this instanceof PasswordSetupFragment) {
                    ((PasswordSetupFragmentInjector) component).inject((PasswordSetupFragment) this);
                } else if (this instanceof MnemonicVerificationFragment) {
                    ((MnemonicVerificationFragmentInjector) component).inject((MnemonicVerificationFragment) this);
                } else if (this instanceof MnemonicImportFragment) {
                    ((app.login.ui.ResultCallback) component).onResult((MnemonicImportFragment) this);
                } else if (this instanceof MnemonicGenerateFragment) {
                    ((ItemSelectionCallback) component).onSelect((MnemonicGenerateFragment) this);
                } else if (this instanceof SecurityFragment) {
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
                } else if (this instanceof HelpFeedbackFragment) {
                    ((ComponentEntryPointF) component).attachComponent((HelpFeedbackFragment) this);
                } else {
                    ((ViewInjectable) component).inject((RemoveLiquidityFragment) this);
                }
            }
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt around a wrapper that carries this fragment, so views inflated
        // for the screen get a context from which Hilt can reach the fragment's component.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory, so view models obtained with the default factory, for example
        // through viewModels() in a subclass, are built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }
}
