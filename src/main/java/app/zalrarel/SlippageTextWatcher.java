/*
 * Turns typed custom slippage percentages into a fraction on the dialog. Any non-blank text raises
 * the shared flag and clears the preset radios so the two cannot both appear chosen. Values above
 * 100 are clamped to 100, which is 1 as a fraction.
 */
package app.zalrarel;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;


import java.math.BigDecimal;


public final class SlippageTextWatcher implements TextWatcher {
    public final Ref.BooleanRef changedFlag;
    public final RadioGroup radioGroup;
    public final EditText input;
    public final SlippageDialog dialog;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged does work; the other two callbacks are empty.
        if (s == null) {
            return;
        }
        // Blank text, as when the radio listener empties the field, neither raises the flag nor
        // clears the radios.
        if (!StringsKt.isBlank(s.toString())) {
            this.changedFlag.element = (boolean) true;
            this.radioGroup.clearCheck();
        }
        // Unparseable text such as "." leaves the slippage unchanged.
        BigDecimal input = StringsKt.toBigDecimalOrNull(s.toString());
        if (input != null) {
            // compareTo returns 1 only when the value exceeds 100, so exactly 100 takes the divide
            // path.
            if (input.compareTo(BigDecimal.valueOf(100L)) == 1) {
                // setText re-enters this watcher with "100", which divides to 1, matching the
                // value set below.
                this.input.setText("100");
                this.dialog.slippage = BigDecimal.valueOf((long) 1);
            } else {
                // Dividing by 100 always gives a terminating decimal, so the exact divide cannot
                // throw. For example, "0.3" becomes 0.003.
                this.dialog.slippage = input.divide(BigDecimal.valueOf(100));
            }
        }
    }

    public SlippageTextWatcher(Ref.BooleanRef changedFlag, RadioGroup radioGroup, EditText input, SlippageDialog dialog, FragmentActivity activity) {
        this.changedFlag = changedFlag;
        this.radioGroup = radioGroup;
        this.input = input;
        this.dialog = dialog;
    }
}
