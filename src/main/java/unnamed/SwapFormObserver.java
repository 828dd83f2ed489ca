package unnamed;
import androidx.lifecycle.Observer;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalrarel.CommitSuccessPopup;
import app.liquidity.remove.RemoveLiquidityFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/** Observer shared by several remove-liquidity values; {@link #id} selects the one handled. */
public final class SwapFormObserver<T> implements Observer {
    /**
     * Selects which value this observer handles: 0 and 1 are the two price labels, 2 the remove
     * amount, 3 the success trigger, 4 the LP balance, 5 and 6 the two available amounts.
     */
    public final int id;
    public final Object target;

    public SwapFormObserver(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object t) {
        // Every case casts the value to String, so observing another type throws
        // ClassCastException. Any id outside 0 to 6 reaches throw null, which throws
        // NullPointerException.
        switch (this.id) {
            case 0:
                String str = (String) t;
                TextView textView = ((RemoveLiquidityFragment) this.target).tvPriceAToB;
                if (textView != null) {
                    textView.setText(str);
                    return;
                } else {
                    // The label is a late-initialised field; while it is still null this throws
                    // UninitializedPropertyAccessException naming it.
                    Intrinsics.throwUninitializedPropertyAccessException("tvPriceAToB");
                    throw null;
                }
            case 1:
                String str2 = (String) t;
                TextView textView2 = ((RemoveLiquidityFragment) this.target).tvPriceBToA;
                if (textView2 != null) {
                    textView2.setText(str2);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvPriceBToA");
                    throw null;
                }
            case 2:
                String str3 = (String) t;
                TextView textView3 = ((RemoveLiquidityFragment) this.target).tvDestroyLpAmount;
                if (textView3 != null) {
                    textView3.setText(str3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDestroyLpAmount");
                    throw null;
                }
            case 3:
                String str4 = (String) t;
                Intrinsics.checkNotNullExpressionValue(str4, "it");
                // A blank string is ignored. Any other text shows the mask, then the success popup
                // at the bottom of the root view (80 is Gravity.BOTTOM), then finishes the
                // activity, in that order.
                if (!StringsKt.isBlank(str4)) {
                    ((RemoveLiquidityFragment) this.target).getVMask().setVisibility(0);
                    CommitSuccessPopup commitSuccessPopup = ((RemoveLiquidityFragment) this.target).getSupplyHelper();
                    View view = ((RemoveLiquidityFragment) this.target).getView();
                    // getView() is null once the view is gone, so this case throws if it fires
                    // then.
                    Intrinsics.checkNotNull(view);
                    Objects.requireNonNull(commitSuccessPopup);
                    Intrinsics.checkNotNullParameter(view, "rootView");
                    Object value = commitSuccessPopup.successWindow.getValue();
                    ((PopupWindow) value).showAtLocation(view, 80, 0, 0);
                    ((RemoveLiquidityFragment) this.target).requireActivity().finish();
                    return;
                }
                return;
            case 4:
                String str5 = (String) t;
                TextView textView4 = ((RemoveLiquidityFragment) this.target).tvLpBalance;
                if (textView4 != null) {
                    textView4.setText(str5);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLpBalance");
                    throw null;
                }
            case 5:
                String str6 = (String) t;
                TextView textView5 = ((RemoveLiquidityFragment) this.target).tvDescAvailableAmountA;
                if (textView5 != null) {
                    textView5.setText(str6);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDescAvailableAmountA");
                    throw null;
                }
            case 6:
                String str7 = (String) t;
                TextView textView6 = ((RemoveLiquidityFragment) this.target).tvDescAvailableAmountB;
                if (textView6 != null) {
                    textView6.setText(str7);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDescAvailableAmountB");
                    throw null;
                }
            default:
                throw null;
        }
    }
}
