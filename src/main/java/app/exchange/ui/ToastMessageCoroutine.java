package app.exchange.ui;

import android.widget.Toast;

import org.meltanor.wallet.main.exchange.SwapViewModel;

@r0.z.k.a.e(c = "org.meltanor.wallet.main.exchange.SwapViewModel$toast$2",
   f = "SwapViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToastMessageCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
   public final SwapViewModel model;
   public final String message;

   @Override
   public final Object j(Object p1, Object p2) {
      return ((ToastMessageCoroutine) (r0.z.d) this.l(p1, (r0.z.d) p2)).o(r0.v.a);
   }

   @Override
   public final Object o(Object result) {
      e1.f.a.n.k3(result);
      // The duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.model.context, this.message, 0).show();
      return r0.v.a;
   }

   public ToastMessageCoroutine(SwapViewModel model, String message, r0.z.d completion) {
      super(2, completion);
      this.model = model;
      this.message = message;
   }

   @Override
   public final r0.z.d<r0.v> l(Object value, r0.z.d<?> completion) {
      r0.b0.c.l.e(completion, "completion");
      return (r0.z.d<r0.v>) (r0.z.d) new ToastMessageCoroutine(this.model, this.message, completion);
   }
}
