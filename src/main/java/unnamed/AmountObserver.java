package unnamed;

import android.widget.EditText;

import androidx.lifecycle.Observer;

import app.liquidity.remove.AddLiquidityFragment;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

// Writes the observed amount into the token A (kind 0) or token B (kind 1) input of AddLiquidityFragment.
public final class AmountObserver<T> implements Observer {

    public final int kind;
    public final Object owner;

    /**
     * kind 0 writes etAmountA and kind 1 writes etAmountB. owner must be an AddLiquidityFragment.
     */
    public AmountObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0: {
                // The amount must be non-null. toPlainString never uses exponent notation, so 1E+3
                // is written as "1000".
                BigDecimal it = (BigDecimal) o;
                EditText editText = ((AddLiquidityFragment) owner).etAmountA;
                if (editText != null) {
                    editText.setText(it.toPlainString());
                    return;
                } else {
                    // Thrown when the observer fires before etAmountA is assigned.
                    Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
                    throw null;
                }
            }
            case 1: {
                BigDecimal it = (BigDecimal) o;
                EditText editText = ((AddLiquidityFragment) owner).etAmountB;
                if (editText != null) {
                    editText.setText(it.toPlainString());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
                    throw null;
                }
            }
            // Kinds other than 0 and 1 throw NullPointerException.
            default: {
                throw null;
            }
        }
    }
}
