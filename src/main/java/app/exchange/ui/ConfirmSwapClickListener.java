package app.exchange.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import org.meltanor.wallet.R;
import org.meltanor.wallet.main.exchange.SwapViewModel;

public final class ConfirmSwapClickListener implements View.OnClickListener {
   public final PopupHolder holder;
   public final r0.b0.c.w rateValue;
   public final EditText amountInput;

   @Override
   public final void onClick(View view) {
      // The hint appears only when the typed-text test passes and the rate is exactly 0.0. Any
      // preset or typed non-zero rate goes straight through.
      if (r0.g0.g.o(this.amountInput.getText().toString()) && this.rateValue.W == 0.0) {
         d1.p.b.s context = this.holder.outer.o0();
         Activity activity = this.holder.outer.o0();
         r0.b0.c.l.d(activity, "requireActivity()");
         String msg = activity.getResources().getString(R.string.hint_please_input_max_float);
         Toast.makeText(context, msg, 0).show();
      } else {
         ((PopupWindow)this.holder.outer.floatSettingPopup.getValue()).dismiss();
         SwapViewModel model = this.holder.outer.getViewModel();
         // Both slippage and SlippageSetupCoroutine receive this same rate, read when the click
         // happens.
         double rate = this.rateValue.W;
         model.slippage.k(rate);
         r0.a.a.a.w0.m.n1.c.o1(d1.k.b.f_2.G(model), null, null, new SlippageSetupCoroutine(model, rate, null), 3, null);
      }
   }

   public ConfirmSwapClickListener(PopupHolder holder, r0.b0.c.w rateValue, EditText amountInput) {
      this.holder = holder;
      this.rateValue = rateValue;
      this.amountInput = amountInput;
   }
}
