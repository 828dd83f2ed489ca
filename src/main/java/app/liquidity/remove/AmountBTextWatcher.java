/*
 * Works like AmountATextWatcher for the second amount field, publishing parsed text to
 * amountBValue only while etAmountB has focus.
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

public final class AmountBTextWatcher implements TextWatcher {
	public final AddLiquidityFragment fragment;

	public AmountBTextWatcher(@NotNull AddLiquidityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
		// Throws UninitializedPropertyAccessException if the fragment has not yet assigned
		// etAmountB.
		EditText etAmountB = this.fragment.etAmountB;
		if (etAmountB == null) {
			Intrinsics.throwUninitializedPropertyAccessException("etAmountB");
			throw null;
		}
		// only react to edits the user makes in this field
		if (etAmountB.hasFocus()) {
			String input;
			if (s == null || (input = s.toString()) == null) {
				input = "";
			}

			AddLiquidityViewModel model = this.fragment.getViewModel();
			Objects.requireNonNull(model);
			Intrinsics.checkNotNullParameter(input, "input");

			BigDecimal amount;
			BigDecimal zero;
			// Blank input publishes 0. Unparseable text such as "-" keeps the previous
			// amountBValue. Otherwise the parsed number is published with no range check, so "3"
			// publishes 3 and "-5" publishes −5.
			if (StringsKt.isBlank(input)) {
				MutableLiveData<BigDecimal> amountValue = model.amountBValue;
				zero = BigDecimal.valueOf(0L);
				Intrinsics.checkNotNullExpressionValue(zero, "BigDecimal.valueOf(this.toLong())");
				amountValue.setValue(zero);
			} else {
				amount = StringsKt.toBigDecimalOrNull(input);

				if (amount != null) {
					model.amountBValue.setValue(amount);
				}
			}
		}

	}

	@Override
	public void afterTextChanged(@Nullable Editable s) {
	}
}
