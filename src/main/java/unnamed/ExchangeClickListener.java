/*
 * Routes clicks on the exchange screen to one of eight actions, chosen by the integer kind fixed
 * at construction, each acting on the ExchangeFragment held in fragment. Kind 0 starts a swap from
 * the pending confirm data. Kind 1 opens the swap record screen. Kind 2 opens the pair selector,
 * kind 3 only checks the fragment for null, and kind 4 opens the slippage popup. Kinds 5 and 7
 * refresh records and kind 6 refreshes the selected token. The work behind kinds 0, 2 and 6 runs
 * in coroutines on the IO dispatcher, in either the fragment's view lifecycle scope or the view
 * model's scope.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;


import java.util.Objects;

import kotlin.jvm.internal.Reflection;

import org.meltanor.wallet.R;
import org.meltanor.wallet.activity.FragmentContainerActivity;
import org.meltanor.wallet.main.exchange.SwapViewModel;

import app.base.ui.BaseFragment;
import app.exchange.ui.ExchangeFragment;
import app.exchange.ui.ExchangeTokenCoroutine;
import app.exchange.ui.SelectTokenPairCoroutine;
import app.exchange.ui.SwapClickContinuation;
import app.exchange.ui.SwapConfirmData;
import app.exchange.ui.SwapResComponent;
import app.trans.detail.SwapRecordFragment;

public final class ExchangeClickListener implements View.OnClickListener {
    /**
     * Held as Object and cast to ExchangeFragment in every branch, so it must be an
     * ExchangeFragment for each kind that is used.
     */
    public final Object fragment;
    /**
     * Selects the branch in onClick; any value outside 0 to 7 makes onClick throw a
     * NullPointerException through throw null.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        int n2 = this.kind;
        if (n2 != 0) {
            if (n2 != 1) {
                if (n2 != 2) {
                    if (n2 != 3) {
                        if (n2 != 4) {
                            if (n2 != 5) {
                                if (n2 != 6) {
                                    if (n2 != 7) {
                                        throw null;
                                    }
                                    // Kind 7 calls refreshRecords with false, while kind 5 below
                                    // passes true; what the flag changes is decided inside
                                    // refreshRecords.
                                    ExchangeFragment.refreshRecords((ExchangeFragment) this.fragment, false);
                                    return;
                                }
                                ExchangeFragment exchangeFragment = (ExchangeFragment) this.fragment;
                                ExchangeFragment.Companion companion = ExchangeFragment.Companion;
                                SwapViewModel swapViewModel = exchangeFragment.getViewModel();
                                SwapResComponent component = swapViewModel.getSelectedComponent().getValue();
                                // When no component is selected yet the click does nothing.
                                if (component != null) {
                                    // The coroutine runs in viewModelScope on the IO dispatcher,
                                    // so it is tied to the view model's lifetime rather than to
                                    // the fragment's view.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(swapViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ExchangeTokenCoroutine(component, null, swapViewModel));
                                }
                                return;
                            }
                            ExchangeFragment.refreshRecords((ExchangeFragment) this.fragment, true);
                            return;
                        }
                        ExchangeFragment exchangeFragment = (ExchangeFragment) this.fragment;
                        ExchangeFragment.Companion companion = ExchangeFragment.Companion;
                        View rootView = exchangeFragment.rootView;
                        // Without a root view to anchor the popup, neither the radio preselection
                        // nor the mask nor the popup happens.
                        if (rootView != null) {
                            Number cachedRate = exchangeFragment.cachedRate;
                            // Only the exact doubles 0.001, 0.005, 0.01 and 0.05 map to rb_1 to
                            // rb_4. Any other cached rate, for example 0.02, leaves n3 at -1, and
                            // check(-1) clears the group's selection.
                            if (cachedRate != null) {
                                double rate = cachedRate.doubleValue();
                                int n3 = -1;
                                if (rate == 0.001) {
                                    n3 = R.id.rb_1;
                                } else if (rate == 0.005) {
                                    n3 = R.id.rb_2;
                                } else if (rate == 0.01) {
                                    n3 = R.id.rb_3;
                                } else if (rate == 0.05) {
                                    n3 = R.id.rb_4;
                                }
                                View radioGroup = exchangeFragment.getFloatSettingView().findViewById(R.id.rg_float);
                                Intrinsics.checkNotNullExpressionValue(radioGroup, "floatPopView.findViewById(R.id.rg_float)");
                                ((RadioGroup) radioGroup).check(n3);
                            }
                            View maskView = exchangeFragment.maskView;
                            // maskView is late-initialized; reading it before it is set throws an
                            // uninitialized-property error naming vMask.
                            if (maskView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vMask");
                                throw null;
                            }
                            maskView.setVisibility(0);
                            // The mask is made visible first, then the float setting popup is
                            // shown anchored to rootView.
                            exchangeFragment.getFloatSettingPopup().showAtLocation(rootView, 80, 0, 0);
                        }
                        return;
                    }
                    ExchangeFragment exchangeFragment = (ExchangeFragment) this.fragment;
                    ExchangeFragment.Companion companion = ExchangeFragment.Companion;
                    Objects.requireNonNull(exchangeFragment);
                    return;
                }
                ExchangeFragment exchangeFragment = (ExchangeFragment) this.fragment;
                ExchangeFragment.Companion companion = ExchangeFragment.Companion;
                View rootView = exchangeFragment.rootView;
                if (rootView != null) {
                    View maskView = exchangeFragment.maskView;
                    if (maskView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                    maskView.setVisibility(0);
                    // The previous search text is cleared each time before the pair popup is shown
                    // again.
                    exchangeFragment.getPairSearchInput().getText().clear();
                    exchangeFragment.getPairSelectPopup().showAtLocation(rootView, 8388611, 0, 0);
                }
                // The token pair load is launched on every click, even when rootView is null and
                // no popup appears.
                SwapViewModel swapViewModel = exchangeFragment.getViewModel();
                Objects.requireNonNull(swapViewModel);
                BuildersKt.launch(ViewModelKt.getViewModelScope(swapViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SelectTokenPairCoroutine(swapViewModel, null));
                return;
            }
            FragmentContainerActivity.Companion companion = FragmentContainerActivity.Companion;
            // Kind 1 starts FragmentContainerActivity from the host activity with
            // SwapRecordFragment as the class to show and null as the last argument.
            FragmentActivity activity = ((ExchangeFragment) this.fragment).requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            companion.start(activity, Reflection.getOrCreateKotlinClass(SwapRecordFragment.class), null);
            return;
        }
        ExchangeFragment exchangeFragment = (ExchangeFragment) this.fragment;
        SwapConfirmData swap = exchangeFragment.pendingConfirmData;
        // With no pending confirm data, a short toast asks for correct exchange data and nothing
        // else happens.
        if (swap == null) {
            Toast.makeText(exchangeFragment.requireActivity(), exchangeFragment.getString(R.string.please_input_right_exchange_data), 0).show();
        } else {
            // showSimpleDialog(true, null) is called before the launch. SwapClickContinuation then
            // runs on the IO dispatcher in the view lifecycle scope, which cancels it if the
            // fragment's view is destroyed.
            exchangeFragment.showSimpleDialog(true, null);
            LifecycleOwner lifecycleOwner = exchangeFragment.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SwapClickContinuation(exchangeFragment, swap, null));
        }
    }

    public ExchangeClickListener(int i, Object o) {
        kind = i;
        fragment = o;
    }
}
