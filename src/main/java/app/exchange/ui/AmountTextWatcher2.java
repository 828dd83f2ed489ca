/*
 * Turns a typed rate percentage into a fraction and stores it in a shared DoubleRef. Non-blank
 * text also raises a shared BooleanRef and clears the radio group, so the typed value replaces any
 * preset choice. Only afterTextChanged does work; the other two callbacks are empty.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

public final class AmountTextWatcher2 implements TextWatcher {
   public final Ref.BooleanRef customRateFlag;
   public final RadioGroup group;
   public final Ref.DoubleRef rateValue;
   public final EditText amountInput;

   @Override
   public void afterTextChanged(Editable s) {
      if (s != null) {
         if (!StringsKt.isBlank(s.toString())) {
            // The flag is raised before clearCheck, so it is already set when the group reports
            // the change.
            this.customRateFlag.element = true;
            this.group.clearCheck();
         }

         // Blank or non-numeric text gives null, which leaves rateValue unchanged. Blank text also
         // skips the flag above.
         Number number = StringsKt.toFloatOrNull(s.toString());
         if (number != null) {
            float rate = number.floatValue();
            Ref.DoubleRef value = this.rateValue;
            double fraction;
            // Input is a percentage; anything above 100 is capped at 100%
            if (rate > 100.0F) {
               // setText runs this watcher again with "100", which stores 1.0 once more. For
               // example, 150 becomes 1.0.
               this.amountInput.setText("100");
               fraction = 1.0;
            } else {
               // For example, 12.5 becomes 0.125.
               fraction = rate / 100.0;
            }

            value.element = fraction;
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public AmountTextWatcher2(Ref.BooleanRef customRateFlag, RadioGroup group, Ref.DoubleRef rateValue, EditText amountInput) {
      this.customRateFlag = customRateFlag;
      this.group = group;
      this.rateValue = rateValue;
      this.amountInput = amountInput;
   }
}
