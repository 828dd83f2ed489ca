/*
 * Maps each of the four preset radio buttons to a fixed rate fraction in a shared DoubleRef and
 * empties the custom-rate input. A shared BooleanRef marks a typed custom value. A clear event
 * (checkId -1) resets that flag instead of setting a rate.
 */
package app.exchange.ui;

import kotlin.jvm.internal.Ref;

import android.widget.EditText;
import android.widget.RadioGroup;

import org.meltanor.wallet.R;

public final class RateRadioListener implements RadioGroup.OnCheckedChangeListener {
   public final Ref.BooleanRef customRateFlag;
   public final Ref.DoubleRef rateValue;
   public final EditText customInput;

   public RateRadioListener(Ref.BooleanRef customRateFlag, Ref.DoubleRef rateValue, EditText customInput) {
      this.customRateFlag = customRateFlag;
      this.rateValue = rateValue;
      this.customInput = customInput;
   }

   @Override
   public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
      Ref.BooleanRef flag = this.customRateFlag;
      // While a custom value is being typed, only the clearing (-1) event is handled
      if (flag.element && checkId != -1) {
         return;
      }

      if (checkId != -1) {
         Ref.DoubleRef rate;
         double value;
         switch (checkId) {
            // Fractions, not percents: rb_1 is 0.1%, rb_2 0.5%, rb_3 1% and rb_4 5%.
            case R.id.rb_1:
               rate = this.rateValue;
               value = 0.001;
               break;
            case R.id.rb_2:
               rate = this.rateValue;
               value = 0.005;
               break;
            case R.id.rb_3:
               rate = this.rateValue;
               value = 0.01;
               break;
            case R.id.rb_4:
               rate = this.rateValue;
               value = 0.05;
               break;
            // Any other id leaves both the rate and the input untouched.
            default:
               return;
         }
         rate.element = value;
         // If AmountTextWatcher2 watches this field, clearing it sends blank text, which neither
         // raises the flag nor parses, so the preset rate stays.
         this.customInput.getText().clear();
      } else {
         // -1 comes from clearCheck, for example the one AmountTextWatcher2 calls, so the flag
         // drops back to false here.
         flag.element = false;
      }
   }
}
