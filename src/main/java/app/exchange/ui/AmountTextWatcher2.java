package app.exchange.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

public final class AmountTextWatcher2 implements TextWatcher {
   public final r0.b0.c.v customRateFlag;
   public final RadioGroup group;
   public final r0.b0.c.w rateValue;
   public final EditText amountInput;

   @Override
   public void afterTextChanged(Editable s) {
      if (s != null) {
         if (!r0.g0.g.o(s.toString())) {
            this.customRateFlag.W = true;
            this.group.clearCheck();
         }

         // The text is read as a percent and stored as a fraction: 2.5 becomes 0.025. Because the
         // value goes through float first, results may be slightly off, such as 0.1 giving about
         // 0.0010000000149.
         Number number = r0.g0.g.S(s.toString());
         // When parsing gives null, the previous rate stays.
         if (number != null) {
            float rate = number.floatValue();
            r0.b0.c.w value = this.rateValue;
            double fraction;
            // Input is a percentage; anything above 100 is capped at 100%
            if (rate > 100.0F) {
               // setText runs this watcher again with "100", which stores 1.0 and stops there.
               this.amountInput.setText("100");
               fraction = 1.0;
            } else {
               fraction = rate / 100.0;
            }

            value.W = fraction;
         }
      }

   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   public AmountTextWatcher2(r0.b0.c.v customRateFlag, RadioGroup group, r0.b0.c.w rateValue, EditText amountInput) {
      this.customRateFlag = customRateFlag;
      this.group = group;
      this.rateValue = rateValue;
      this.amountInput = amountInput;
   }
}
