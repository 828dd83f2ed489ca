/*
 * Reflects BigDecimal LiveData values on the remove liquidity screen, with kind choosing the
 * target. Kind 0 feeds the same value to both the percentage label and the seek bar. Kinds 1 and 2
 * write plain-string amounts into the token A and token B inputs and throw
 * UninitializedPropertyAccessException when an input field is still null.
 */
package unnamed;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.home.list.NumberFormatKt;
import app.liquidity.remove.RemoveLiquidityFragment;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

// Updates percentage text and seek bar (kind 0) and the token amounts (kinds 1 and 2) of RemoveLiquidityFragment.
public final class AmountProgressObserver<T> implements Observer<T> {

    /**
     * 0 updates the percentage widgets, 1 updates etAmountA and 2 updates etAmountB. Other values
     * throw NullPointerException.
     */
    public final int kind;
    public final Object owner;

    public AmountProgressObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                BigDecimal it = (BigDecimal) o;
                // The value is converted to double once and reused for both the label and the seek
                // bar.
                double doubleValue = it.doubleValue();
                ((RemoveLiquidityFragment) owner).getTvPercentage().setText(NumberFormatKt.formatPercentage(doubleValue, 2, false));
                ((RemoveLiquidityFragment) owner).getSbPercentage().setProgress((int) (doubleValue * 10000));
                return;
            }
            case 1: {
                BigDecimal it2 = (BigDecimal) o;
                EditText editText = ((RemoveLiquidityFragment) owner).etAmountA;
                if (editText != null) {
                    // A plain string keeps exponent notation out of the input.
                    editText.setText(it2.toPlainString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
                    throw null;
                }
            }
            case 2: {
                BigDecimal it3 = (BigDecimal) o;
                EditText editText2 = ((RemoveLiquidityFragment) owner).etAmountB;
                if (editText2 != null) {
                    editText2.setText(it3.toPlainString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
                    throw null;
                }
            }
            default: {
                throw null;
            }
        }
    }
}
