/*
 * Handles the confirm click of the float-setting popup. An empty setting is rejected with a toast.
 * Otherwise the popup closes, the rate goes into the view model's slippage value, and a coroutine
 * in the view model's scope applies it through setupSlippage. It reads a DoubleRef and an EditText
 * that other listeners write.
 */
package app.exchange.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import org.meltanor.wallet.R;
import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class ConfirmSwapClickListener implements View.OnClickListener {
   public final ExchangeFragment holder;
   public final Ref.DoubleRef rateValue;
   public final EditText amountInput;

   @Override
   public final void onClick(View view) {
      // Rejected only when the field is blank and the rate is exactly 0.0. A preset choice leaves
      // the field blank but the rate nonzero, for example 0.005, so it passes.
      if (StringsKt.isBlank(this.amountInput.getText().toString()) && this.rateValue.element == 0.0) {
         FragmentActivity context = this.holder.requireActivity();
         Activity activity = this.holder.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         String msg = activity.getResources().getString(R.string.hint_please_input_max_float);
         // 0 is Toast.LENGTH_SHORT.
         Toast.makeText(context, msg, 0).show();
      } else {
         this.holder.getFloatSettingPopup().dismiss();
         SwapViewModel model = this.holder.getViewModel();
         // The rate is read once into a local, so the slippage value and the coroutine get the
         // same number even if the ref changes later.
         double rate = this.rateValue.element;
         model.get_slippage().setValue(rate);
         // viewModelScope ties the coroutine to the view model's lifetime, not the fragment's, so
         // closing the popup does not cancel it.
         BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SlippageSetupCoroutineKt.setupSlippage(model, rate, cont));
      }
   }

   public ConfirmSwapClickListener(ExchangeFragment holder, Ref.DoubleRef rateValue, EditText amountInput) {
      this.holder = holder;
      this.rateValue = rateValue;
      this.amountInput = amountInput;
   }
}
