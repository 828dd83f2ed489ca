/*
 * Pushes text typed into the fragment's token B amount field into the view model's amountB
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

public final class AmountBWatcher implements TextWatcher {
    public final RemoveLiquidityFragment fragment;

    public AmountBWatcher(final RemoveLiquidityFragment fragment) {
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
        EditText etAmountB = this.fragment.etAmountB;
        // A null field means the fragment's view has not been bound yet, and reading it throws
        // Kotlin's uninitialized-property exception naming etAmountB.
        if (etAmountB == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
            throw null;
        }
        if (etAmountB.hasFocus()) {
            RemoveLiquidityViewModel model = this.fragment.getViewModel();
            String input;
            if (s == null || (input = s.toString()) == null) {
                input = "";
            }
            MutableLiveData<BigDecimal> amountB = model.amountB;
            // toBigDecimalOrNull returns null for "" or "abc", which becomes ZERO; "12" is stored
            // as 12.
            BigDecimal decimal = StringsKt.toBigDecimalOrNull(input);
            amountB.setValue(decimal == null ? BigDecimal.ZERO : decimal);
        }
    }
}
