/*
 * Declares the fragment-scoped component type: it implements the library's fragment component and
 * fragment view-model entry point, plus one app interface per group of fragments, so one component
 * object can be cast to whichever interface a fragment expects. Each interface method hands its
 * fragment straight to an abstract inject method typed for that fragment, which a concrete
 * subclass implements. A few abstract methods have no forwarding override at all. There are no
 * fields or shared state, so the forwarding calls can come in any order.
 */
package app.application;

import account.receive.FragmentInjector;
import app.asset.AssetDetailInjector;
import app.asset.AssetL1DetailFragmentInjector;
import app.asset.OnActionSelectedListener;
import app.asset.AddTokenFragmentInjector;
import app.exchange.ui.SwapFragmentBinder;
import app.home.list.HomeFragmentInjector;
import app.home.list.RankAdapterCallback;
import app.home.list.SelectionCallback;
import app.hilt.ComponentRegistrar;
import app.hilt.HiltComponentListener;
import app.hilt.lp.HiltComponentListenerLp;
import app.login.ui.MnemonicVerificationFragmentInjector;
import app.login.ui.PasswordSetupFragmentInjector;
import app.login.ui.PrivateKeyImportFragmentInjector;
import app.login.ui.WalletSetupFragmentInjector;
import app.login.ui.ItemSelectionCallback;
import app.settings.FragmentEntryPointE;
import app.settings.ComponentEntryPointF;
import app.settings.ComponentEntryPointH;
import app.settings.FragmentEntryPointT;
import app.settings.ComponentEntryPointV;
import app.settings.FragmentEntryPointD;
import app.settings.FragmentEntryPointN;
import app.settings.FragmentEntryPointY;
import app.transaction.transfer.L1FragmentInjector;
import app.transaction.transfer.L2FragmentInjector;
import app.trans.detail.ActivityComponent;
import app.trans.detail.HistoryComponent;
import app.trans.detail.RecordComponent;
import app.liquidity.remove.ViewInjectable;
import app.debug.wallet.ActivityInjector;
import app.debug.wallet.ComponentInjector;
import app.trans.detail.FragmentComponent;

import account.receive.ReceivePaymentFragment;
import app.asset.AccountOnLayerFragment;
import app.asset.AddTokenFragment;
import app.asset.AssetDetailFragment;
import app.asset.AssetL1DetailFragment;
import app.debug.wallet.DebugSwitchWalletFragment;
import app.debug.wallet.TestFragment;
import app.debug.wallet.TestInfoFragment;
import app.depositwithdraw.coroutines.DepositWithdrawFragment;
import app.exchange.ui.ExchangeFragment;
import app.hilt.MainAssetFragment;
import app.hilt.SplashFragment;
import app.hilt.lp.LiquidityFragment;
import app.home.list.DealRankFragment;
import app.home.list.HomeFragment;
import app.home.list.IncreaseRankFragment;
import app.liquidity.remove.AddLiquidityFragment;
import app.liquidity.remove.RemoveLiquidityFragment;
import app.login.ui.MnemonicGenerateFragment;
import app.login.ui.MnemonicImportFragment;
import app.login.ui.MnemonicVerificationFragment;
import app.login.ui.PasswordSetupFragment;
import app.login.ui.PrivateKeyImportFragment;
import app.login.ui.WalletSetupFragment;
import app.quotes.list.QuotesFragment;
import app.settings.AboutUsFragment;
import app.settings.BiometricLoginFragment;
import app.settings.ChangePasswordFragment;
import app.settings.HelpFeedbackFragment;
import app.settings.LanguageFragment;
import app.settings.MnemonicBackupFragment;
import app.settings.SecurityFragment;
import app.settings.SettingsFragment;
import app.trans.detail.DepositWithdrawRecordFragment;
import app.trans.detail.LiquidityRecordFragment;
import app.trans.detail.SwapRecordFragment;
import app.trans.detail.TransDetailFragment;
import app.transaction.transfer.TransferL1Fragment;
import app.transaction.transfer.TransferL2Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Many of these interfaces reuse names such as inject, attachComponent, injectFragment and
 * onResult, so the overrides below are overloads told apart only by their fragment parameter type;
 * each added one needs a distinct fragment type.
 */
public abstract class FeatureHub implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentInjector, OnActionSelectedListener, AddTokenFragmentInjector, AssetDetailInjector, AssetL1DetailFragmentInjector, HiltComponentListener, ComponentRegistrar, SwapFragmentBinder, RankAdapterCallback, HomeFragmentInjector, SelectionCallback, HiltComponentListenerLp, app.quotes.list.FragmentInjector, FragmentEntryPointD, ComponentEntryPointH, FragmentEntryPointE, FragmentEntryPointT, ComponentEntryPointF, FragmentEntryPointY, FragmentEntryPointN, ComponentEntryPointV, app.debug.wallet.FragmentInjector, ActivityInjector, ComponentInjector, app.depositwithdraw.coroutines.FragmentInjector, app.liquidity.remove.ResultCallback, ViewInjectable, FragmentComponent, HistoryComponent, RecordComponent, ActivityComponent, L1FragmentInjector, L2FragmentInjector, ItemSelectionCallback, app.login.ui.ResultCallback, PasswordSetupFragmentInjector, PrivateKeyImportFragmentInjector, WalletSetupFragmentInjector, MnemonicVerificationFragmentInjector {

    // The component's inject methods, and the entry-point methods that the fragments call under
    // other names, each passed on to them.
    public abstract void injectMnemonicImportFragment(MnemonicImportFragment instance);

    /**
     * MnemonicImportFragment is one of two fragments reached through an onResult overload; the
     * name suggests a result callback, but the body only forwards the fragment.
     */
    @Override
    public void onResult(MnemonicImportFragment instance) {
        // The instance is passed on unchanged and unchecked, so a null argument reaches the
        // abstract method as is.
        injectMnemonicImportFragment(instance);
    }

    /**
     * Every abstract inject method is implemented outside this class; a new fragment needs its own
     * abstract method here and, when it calls through an interface, a forwarding override like
     * these.
     */
    public abstract void injectTestFragment(TestFragment instance);

    /**
     * The debug screens TestFragment, TestInfoFragment and DebugSwitchWalletFragment all arrive
     * through inject overloads.
     */
    @Override
    public void inject(TestFragment instance) {
        injectTestFragment(instance);
    }

    public abstract void injectLanguageFragment(LanguageFragment instance);

    /**
     * All eight settings-package fragments here, from language to mnemonic backup, come in through
     * attachComponent rather than inject.
     */
    @Override
    public void attachComponent(LanguageFragment instance) {
        // Overload resolution on a LanguageFragment argument selects this body, which calls
        // injectLanguageFragment with the same object.
        injectLanguageFragment(instance);
    }

    public abstract void injectTestInfoFragment(TestInfoFragment instance);

    @Override
    public void inject(TestInfoFragment instance) {
        injectTestInfoFragment(instance);
    }

    public abstract void injectBiometricLoginFragment(BiometricLoginFragment instance);

    @Override
    public void attachComponent(BiometricLoginFragment instance) {
        injectBiometricLoginFragment(instance);
    }

    public abstract void injectMnemonicVerificationFragment(MnemonicVerificationFragment instance);

    /**
     * Of the login-flow fragments, verification, private-key import, password setup and wallet
     * setup use inject, while mnemonic generation and import use onSelect and onResult.
     */
    @Override
    public void inject(MnemonicVerificationFragment instance) {
        injectMnemonicVerificationFragment(instance);
    }

    /**
     * HomeFragment gets only this abstract method and no forwarding override, so its caller must
     * use this exact name.
     */
    public abstract void injectHomeFragment(HomeFragment instance);
    public abstract void injectAboutUsFragment(AboutUsFragment instance);

    @Override
    public void attachComponent(AboutUsFragment instance) {
        injectAboutUsFragment(instance);
    }

    public abstract void injectTransDetailFragment(TransDetailFragment instance);

    /**
     * The detail and record fragments (transaction detail, swap, liquidity and deposit-withdraw
     * records) all use inject overloads.
     */
    @Override
    public void inject(TransDetailFragment instance) {
        injectTransDetailFragment(instance);
    }

    public abstract void injectSecurityFragment(SecurityFragment instance);

    @Override
    public void attachComponent(SecurityFragment instance) {
        injectSecurityFragment(instance);
    }

    public abstract void injectTransferL2Fragment(TransferL2Fragment instance);

    /**
     * TransferL2Fragment, TransferL1Fragment and ReceivePaymentFragment are the three fragments
     * reached through injectFragment.
     */
    @Override
    public void injectFragment(TransferL2Fragment instance) {
        injectTransferL2Fragment(instance);
    }

    public abstract void injectPrivateKeyImportFragment(PrivateKeyImportFragment instance);

    @Override
    public void inject(PrivateKeyImportFragment instance) {
        injectPrivateKeyImportFragment(instance);
    }

    public abstract void injectHelpFeedbackFragment(HelpFeedbackFragment instance);

    @Override
    public void attachComponent(HelpFeedbackFragment instance) {
        injectHelpFeedbackFragment(instance);
    }

    public abstract void injectExchangeFragment(ExchangeFragment instance);

    /**
     * ExchangeFragment is the only fragment reached through attach.
     */
    @Override
    public void attach(ExchangeFragment instance) {
        injectExchangeFragment(instance);
    }

    public abstract void injectReceivePaymentFragment(ReceivePaymentFragment instance);

    @Override
    public void injectFragment(ReceivePaymentFragment instance) {
        injectReceivePaymentFragment(instance);
    }

    /**
     * register takes a SplashFragment and, unlike the inject methods, has no injectX partner or
     * forwarding override here.
     */
    public abstract void register(SplashFragment instance);
    public abstract void injectDepositWithdrawFragment(DepositWithdrawFragment instance);

    @Override
    public void inject(DepositWithdrawFragment instance) {
        injectDepositWithdrawFragment(instance);
    }

    public abstract void injectPasswordSetupFragment(PasswordSetupFragment instance);

    @Override
    public void inject(PasswordSetupFragment instance) {
        // PasswordSetupFragment and PrivateKeyImportFragment each have their own injector
        // interface in the implements list and are both reached through inject.
        injectPasswordSetupFragment(instance);
    }

    public abstract void injectRemoveLiquidityFragment(RemoveLiquidityFragment instance);

    /**
     * The two liquidity screens are wired differently: RemoveLiquidityFragment through inject,
     * AddLiquidityFragment through onResult.
     */
    @Override
    public void inject(RemoveLiquidityFragment instance) {
        injectRemoveLiquidityFragment(instance);
    }

    public abstract void injectAddLiquidityFragment(AddLiquidityFragment instance);

    /**
     * Second onResult overload; like the first it only forwards, returns nothing and reads no
     * result data.
     */
    @Override
    public void onResult(AddLiquidityFragment instance) {
        injectAddLiquidityFragment(instance);
    }

    public abstract void injectDebugSwitchWalletFragment(DebugSwitchWalletFragment instance);

    @Override
    public void inject(DebugSwitchWalletFragment instance) {
        injectDebugSwitchWalletFragment(instance);
    }

    public abstract void injectChangePasswordFragment(ChangePasswordFragment instance);

    @Override
    public void attachComponent(ChangePasswordFragment instance) {
        injectChangePasswordFragment(instance);
    }

    public abstract void injectSettingsFragment(SettingsFragment instance);

    @Override
    public void attachComponent(SettingsFragment instance) {
        // The overload is chosen by the argument's declared type at compile time, so a
        // SettingsFragment held under a wider type would not select this body.
        injectSettingsFragment(instance);
    }

    public abstract void injectTransferL1Fragment(TransferL1Fragment instance);

    @Override
    public void injectFragment(TransferL1Fragment instance) {
        injectTransferL1Fragment(instance);
    }

    public abstract void injectMnemonicBackupFragment(MnemonicBackupFragment instance);

    @Override
    public void attachComponent(MnemonicBackupFragment instance) {
        injectMnemonicBackupFragment(instance);
    }

    public abstract void injectMnemonicGenerateFragment(MnemonicGenerateFragment instance);

    /**
     * onSelect does no selection handling; it only forwards the MnemonicGenerateFragment to its
     * inject method.
     */
    @Override
    public void onSelect(MnemonicGenerateFragment instance) {
        injectMnemonicGenerateFragment(instance);
    }

    public abstract void injectQuotesFragment(QuotesFragment instance);

    /**
     * QuotesFragment alone uses the name inject3.
     */
    @Override
    public void inject3(QuotesFragment instance) {
        injectQuotesFragment(instance);
    }

    public abstract void injectAssetL1DetailFragment(AssetL1DetailFragment instance);

    /**
     * The asset fragments (L1 detail, detail, add token) are reached through inject, while
     * AccountOnLayerFragment uses onActionSelected.
     */
    @Override
    public void inject(AssetL1DetailFragment instance) {
        injectAssetL1DetailFragment(instance);
    }

    public abstract void injectSwapRecordFragment(SwapRecordFragment instance);

    @Override
    public void inject(SwapRecordFragment instance) {
        injectSwapRecordFragment(instance);
    }

    /**
     * MainAssetFragment, like LiquidityFragment below, has no forwarding override in this class.
     */
    public abstract void injectMainAssetFragment(MainAssetFragment instance);
    public abstract void injectLiquidityRecordFragment(LiquidityRecordFragment instance);

    @Override
    public void inject(LiquidityRecordFragment instance) {
        injectLiquidityRecordFragment(instance);
    }

    public abstract void injectLiquidityFragment(LiquidityFragment instance);
    public abstract void injectWalletSetupFragment(WalletSetupFragment instance);

    @Override
    public void inject(WalletSetupFragment instance) {
        injectWalletSetupFragment(instance);
    }

    public abstract void injectAccountOnLayerFragment(AccountOnLayerFragment instance);

    /**
     * onActionSelected reads like a UI callback but only passes the AccountOnLayerFragment on for
     * injection.
     */
    @Override
    public void onActionSelected(AccountOnLayerFragment instance) {
        injectAccountOnLayerFragment(instance);
    }

    public abstract void injectDepositWithdrawRecordFragment(DepositWithdrawRecordFragment instance);

    @Override
    public void inject(DepositWithdrawRecordFragment instance) {
        // DepositWithdrawRecordFragment and DepositWithdrawFragment have separate abstract methods
        // and separate inject overloads, keyed by their distinct types.
        injectDepositWithdrawRecordFragment(instance);
    }

    public abstract void injectAddTokenFragment(AddTokenFragment instance);

    @Override
    public void inject(AddTokenFragment instance) {
        injectAddTokenFragment(instance);
    }

    public abstract void injectAssetDetailFragment(AssetDetailFragment instance);

    @Override
    public void inject(AssetDetailFragment instance) {
        injectAssetDetailFragment(instance);
    }

    public abstract void injectDealRankFragment(DealRankFragment instance);

    /**
     * onRankAction performs no ranking work; it only forwards the DealRankFragment.
     */
    @Override
    public void onRankAction(DealRankFragment instance) {
        injectDealRankFragment(instance);
    }

    /**
     * IncreaseRankFragment has only this abstract method, unlike DealRankFragment, which also
     * comes through onRankAction.
     */
    public abstract void injectIncreaseRankFragment(IncreaseRankFragment instance);
}
