/*
 * Maps preset radio selections to slippage fractions on the dialog. Selecting 0.1%, 0.5%, 1% or 5%
 * stores 0.001, 0.005, 0.01 or 0.05 and empties the custom field. A cleared selection resets the
 * shared flag the text watcher sets when the user types.
 */
package app.zalrarel;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Ref;

import android.widget.EditText;
import android.widget.RadioGroup;


import java.math.BigDecimal;

import org.meltanor.wallet.R;


public final class SlippageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final Ref.BooleanRef changedFlag;
    public final EditText input;
    public final SlippageDialog dialog;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // While the flag is set, real checks are ignored so a typed value is not overwritten; -1
        // is still handled below.
        if (this.changedFlag.element && checkedId != -1) {
            return;
        } else if (checkedId != -1) {
            switch (checkedId) {
                case R.id.rb_1:
                    this.dialog.slippage = new BigDecimal(String.valueOf(0.001));
                    break;
                case R.id.rb_2:
                    this.dialog.slippage = new BigDecimal(String.valueOf(0.005));
                    break;
                case R.id.rb_3:
                    this.dialog.slippage = new BigDecimal(String.valueOf(0.01));
                    break;
                case R.id.rb_4:
                    this.dialog.slippage = new BigDecimal(String.valueOf(0.05));
                    break;
                // An unknown id returns before the input is cleared, leaving slippage and the
                // field untouched.
                default:
                    return;
            }
            // Clearing fires SlippageTextWatcher with blank text, which sets no flag and parses to
            // null. The preset just stored therefore survives.
            this.input.getText().clear();
        } else {
            // -1 comes from clearCheck() or check(NO_ID), so any clear unlocks preset handling
            // again.
            this.changedFlag.element = (boolean) false;
        }
    }

    public SlippageRadioListener(Ref.BooleanRef changedFlag, EditText input, SlippageDialog dialog, FragmentActivity activity) {
        this.changedFlag = changedFlag;
        this.input = input;
        this.dialog = dialog;
    }
}
