/*
 * Forwards edits of the sell-amount field to the swap view model. Each text change is parsed as a
 * BigDecimal and passed to onEditAmountIn, together with whether the sell input has focus at that
 * moment. Only onTextChanged does any work; the before and after callbacks are empty.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class AmountTextWatcher implements TextWatcher {
    public final ExchangeFragment fragment;

    public AmountTextWatcher(ExchangeFragment exchangeFragment) {
        this.fragment = exchangeFragment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Timber.d("onTextChanged: " + charSequence);
        boolean hasFocus = ExchangeFragment.getSellAmountInput(this.fragment).hasFocus();
        // toBigDecimalOrNull turns "1.5" into 1.5, but "abc" or "1.2.3" into null, without
        // throwing.
        BigDecimal amount = charSequence != null ? StringsKt.toBigDecimalOrNull(charSequence.toString()) : null;
        // Text that is neither a number nor blank, such as "abc", falls through both branches and
        // leaves the view model untouched.
        if (amount != null) {
            this.fragment.getViewModel().onEditAmountIn(amount, hasFocus);
        } else if (charSequence != null && StringsKt.isBlank(charSequence.toString())) {
            // Text that is not a number but passes the check counts as zero
            SwapViewModel viewModel = this.fragment.getViewModel();
            BigDecimal bigDecimal = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "BigDecimal.ZERO");
            viewModel.onEditAmountIn(bigDecimal, hasFocus);
        }
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }
}
