/*
 * Sends the current text of a field to the fragment's view model as the pair filter text, on every
 * change rather than only after editing ends.
 */
package app.exchange.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class SwapInputWatcher implements TextWatcher {
   public final ExchangeFragment fragmentRef;

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      ExchangeFragment fragmentHolder = this.fragmentRef;
      SwapViewModel model = fragmentHolder.getViewModel();
      // Null text falls back to "", so the filter is set to an empty string and never to null.
      String input = "";
      if (s != null) {
         String input1 = s.toString();
         if (input1 != null) {
            input = input1;
         }
      }

      // Runs once per edit, so the filter tracks each typed or deleted character.
      model.getPairFilterText().setValue(input);
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void afterTextChanged(Editable s) {
   }

   public SwapInputWatcher(ExchangeFragment fragmentRef1) {
      this.fragmentRef = fragmentRef1;
   }
}
