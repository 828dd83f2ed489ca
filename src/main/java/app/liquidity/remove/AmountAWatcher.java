/*
 * Pushes text typed into the fragment's token A amount field into the view model's amountA
 * LiveData. It does so only while that field has focus, so text set in it while it lacks focus is
 * not written back. Empty or unparsable text is stored as zero.
 */
package app.liquidity.remove;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

public final class AmountAWatcher implements TextWatcher {
    public final RemoveLiquidityFragment fragment;

    public AmountAWatcher(final RemoveLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        EditText etAmountA = this.fragment.etAmountA;
        // A null field means the fragment's view has not been bound yet, and reading it throws
        // Kotlin's uninitialized-property exception naming etAmountA.
        if (etAmountA == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
            throw null;
        }
        if (etAmountA.hasFocus()) {
            RemoveLiquidityViewModel model = this.fragment.getViewModel();
            String input;
            if (s == null || (input = s.toString()) == null) {
                input = "";
            }
            MutableLiveData<BigDecimal> amountA = model.amountA;
            // toBigDecimalOrNull returns null for "" or text like "1.2.3", which becomes ZERO;
            // "0.5" is stored as 0.5.
            BigDecimal decimal = StringsKt.toBigDecimalOrNull(input);
            amountA.setValue(decimal == null ? BigDecimal.ZERO : decimal);
        }
    }
}
