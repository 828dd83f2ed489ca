/*
 * Feeds the first amount field's text into the view model: on each change it parses the text and
 * publishes the number to amountAValue. Changes made while the field lacks focus are ignored, so
 * values written into it by code do not flow back into the model.
 */
package app.liquidity.remove;
import androidx.lifecycle.MutableLiveData;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

public final class AmountATextWatcher implements TextWatcher {
    public final AddLiquidityFragment fragment;

    public AmountATextWatcher(@NotNull AddLiquidityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // Reads the fragment's field directly. If the fragment has not assigned it yet, the
        // watcher throws UninitializedPropertyAccessException instead of a plain
        // NullPointerException.
        EditText etAmountA = this.fragment.etAmountA;
        if (etAmountA == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etAmountA");
            throw null;
        }
        // only react to edits the user makes in this field
        if (etAmountA.hasFocus()) {
            String input;
            // A null sequence is treated as empty text.
            if (s == null || (input = s.toString()) == null) {
                input = "";
            }

            AddLiquidityViewModel model = this.fragment.getViewModel();
            Objects.requireNonNull(model);

            Intrinsics.checkNotNullParameter(input, "input");
            BigDecimal amount;

            BigDecimal zero;
            // Blank text, including whitespace only, publishes zero, so a cleared field resets the
            // amount. Text that does not parse, such as "." or "1.2.3", leaves amountAValue at its
            // previous value, while "12.5" publishes 12.5.
            if (StringsKt.isBlank(input)) {
                MutableLiveData<BigDecimal> amountValue = model.amountAValue;
                zero = BigDecimal.valueOf(0L);
                Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.valueOf(this.toLong())");
                // setValue must run on the main thread, which holds because TextWatcher callbacks
                // arrive on the UI thread.
                amountValue.setValue(zero);
            } else {
                amount = StringsKt.toBigDecimalOrNull(input);
                if (amount != null) {
                    model.amountAValue.setValue(amount);
                }
            }

        }

    }

    @Override
    public void afterTextChanged(@Nullable Editable s) {
    }
}
