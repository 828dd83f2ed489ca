/*
 * Routes clicks on the add liquidity screen to one of five actions, picked by the kind given at
 * construction, with the fragment passed as owner. Kinds 3 and 4 read the latest AddInputComponent
 * from the view model's mediatorState and write both amount LiveData values, deriving the other
 * side's amount from the pair quote. Kinds 1 and 2 reveal the fragment's mask view and show a
 * token selection popup. Kind 0 reveals the mask and opens the slippage dialog with the fragment's
 * current slippage.
 */
package unnamed;

import android.view.View;

import app.zalrarel.SlippageDialog;
import org.meltanor.wallet.transaction.ui.TokenSelectPromptHelper;
import app.liquidity.remove.AddInputComponent;
import app.liquidity.remove.AddLiquidityFragment;

import java.math.BigDecimal;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

// Click actions of AddLiquidityFragment: slippage (0), token selection (1, 2) and max amount (3, 4).
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. A value outside 0 to 4 makes every click throw
     * NullPointerException from the default branch.
     */
    public final int kind;
    /**
     * Every branch casts this to AddLiquidityFragment, so any other type fails with
     * ClassCastException on click.
     */
    public final Object owner;

    public ActionClickListener2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                AddLiquidityFragment addLiquidityFragment = (AddLiquidityFragment) owner;
                AddLiquidityViewModel viewModel = addLiquidityFragment.getViewModel();
                AddInputComponent value = viewModel.mediatorState.getValue();
                // The click is ignored unless mediatorState holds a value with isComplete set.
                if (value != null && value.isComplete) {
                    // BigDecimal.compareTo returns 1 only for a strictly positive balance, so a
                    // null, zero or negative balance leaves both amounts untouched.
                    if (value.balanceADeci != null && value.balanceADeci.compareTo(BigDecimal.ZERO) == 1) {
                        viewModel.amountAValue.setValue(value.balanceADeci);
                        // Amount B is the full A balance times the rate. For example, a balance of
                        // 2 with rate 1.5 sets amount A to 2 and amount B to 3.0. A null rate
                        // falls back to zero and gives amount B of 0.
                        BigDecimal rateForTokenB = viewModel.rateForTokenB(value.tokenA, value.tokenB, value.quotesItem);
                        if (rateForTokenB == null) {
                            rateForTokenB = BigDecimal.ZERO;
                        }
                        viewModel.amountBValue.setValue(value.balanceADeci.multiply(rateForTokenB));
                        return;
                    }
                    return;
                }
                return;
            }
            case 4: {
                AddLiquidityFragment addLiquidityFragment2 = (AddLiquidityFragment) owner;
                AddLiquidityViewModel viewModel2 = addLiquidityFragment2.getViewModel();
                AddInputComponent value2 = viewModel2.mediatorState.getValue();
                if (value2 != null && value2.isComplete) {
                    // This mirrors kind 3 with the sides swapped: the B balance fills amount B,
                    // and amount A is balance B times rateForTokenA, or zero when no rate is
                    // returned.
                    if (value2.balanceBDeci != null && value2.balanceBDeci.compareTo(BigDecimal.ZERO) == 1) {
                        viewModel2.amountBValue.setValue(value2.balanceBDeci);
                        BigDecimal rateForTokenA = viewModel2.rateForTokenA(value2.tokenA, value2.tokenB, value2.quotesItem);
                        if (rateForTokenA == null) {
                            rateForTokenA = BigDecimal.ZERO;
                        }
                        viewModel2.amountAValue.setValue(value2.balanceBDeci.multiply(rateForTokenA));
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                AddLiquidityFragment fragment = (AddLiquidityFragment) owner;
                View view2 = fragment.rootView;
                // Without a root view the click does nothing and the mask stays hidden. With one,
                // a null vMask throws UninitializedPropertyAccessException before anything is
                // shown.
                if (view2 != null) {
                    View view3 = fragment.vMask;
                    if (view3 != null) {
                        view3.setVisibility(View.VISIBLE);
                        TokenSelectPromptHelper prompt = ((AddLiquidityFragment) owner).getRefreshHelperA();
                        // A null helper throws NullPointerException here, after the mask has
                        // already been made visible.
                        Objects.requireNonNull(prompt);
                        Intrinsics.checkNotNullParameter(view2, "rootView");
                        // The popup is anchored to the fragment's root view, and reload runs after
                        // it is shown, so it runs on every click.
                        prompt.getPopupWindow().showAtLocation(view2, 80, 0, 0);
                        prompt.reload();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                }
                return;
            }
            case 2: {
                AddLiquidityFragment fragment2 = (AddLiquidityFragment) owner;
                View view4 = fragment2.rootView;
                // Same flow as kind 1, but it uses the token B helper, so each side keeps its own
                // popup.
                if (view4 != null) {
                    View view5 = fragment2.vMask;
                    if (view5 != null) {
                        view5.setVisibility(View.VISIBLE);
                        TokenSelectPromptHelper prompt2 = ((AddLiquidityFragment) owner).getRefreshHelperB();
                        Objects.requireNonNull(prompt2);
                        Intrinsics.checkNotNullParameter(view4, "rootView");
                        prompt2.getPopupWindow().showAtLocation(view4, 80, 0, 0);
                        prompt2.reload();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("vMask");
                        throw null;
                    }
                }
                return;
            }
            case 0: {
                ((AddLiquidityFragment) owner).getVMask().setVisibility(View.VISIBLE);
                SlippageDialog slippageDialog = ((AddLiquidityFragment) owner).getSliderHelper();
                View view6 = ((AddLiquidityFragment) owner).rootView;
                // Unlike kinds 1 and 2, a null rootView is not skipped here: this check fails
                // after the mask has already been made visible.
                Intrinsics.checkNotNull(view6);
                // The fragment's slippage field is passed to the dialog along with the anchor
                // view.
                slippageDialog.show(view6, ((AddLiquidityFragment) owner).slippage);
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
