package app.exchange.ui;

import android.content.Context;

import app.text.TextHelpers;

import org.meltanor.wallet.main.exchange.SwapViewModel;

@r0.z.k.a.e(c = "org.meltanor.wallet.main.exchange.SwapViewModel$toast$1",
   f = "SwapViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ToastResourceCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
   public final SwapViewModel model;
   public final int resId;

   @Override
   public final Object j(Object p1, Object p2) {
      return ((ToastResourceCoroutine) (r0.z.d) this.l(p1, (r0.z.d) p2)).o(r0.v.a);
   }

   @Override
   public final Object o(Object result) {
      e1.f.a.n.k3(result);
      // The same context is passed twice, as the first and third arguments.
      Context context = this.model.context;
      TextHelpers.showToastFromResource(context, this.resId, context, 0);
      return r0.v.a;
   }

   public ToastResourceCoroutine(SwapViewModel model, int resId, r0.z.d completion) {
      super(2, completion);
      this.model = model;
      this.resId = resId;
   }

   @Override
   public final r0.z.d<r0.v> l(Object value, r0.z.d<?> completion) {
      r0.b0.c.l.e(completion, "completion");
      return (r0.z.d<r0.v>) (r0.z.d) new ToastResourceCoroutine(this.model, this.resId, completion);
   }
}
