package app.liquidity.remove;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigDecimal;

import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel;

/**
 * Copies user edits of the amount-A field into the view model's amountA.
 */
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
        // The field must be bound before any text change arrives; otherwise this throws.
        if (etAmountA == null) {
            r0.b0.c.l.k("etAmountA");
            throw null;
        }
        // Only edits made while the field has focus are forwarded, so text set while unfocused is
        // not written back.
        if (etAmountA.hasFocus()) {
            RemoveLiquidityViewModel model = this.fragment.getViewModel();
            String input;
            if (s == null || (input = s.toString()) == null) {
                input = "";
            }
            d1.s.f0<BigDecimal> amountA = model.amountA;
            BigDecimal decimal = r0.g0.g.P(input);
            // A null parse result, as for empty input, is stored as ZERO, never null.
            amountA.k(decimal == null ? BigDecimal.ZERO : decimal);
        }
    }
}
