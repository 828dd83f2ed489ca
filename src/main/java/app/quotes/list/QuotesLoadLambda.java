/*
 * Task that reads quotes from the view model's repository using the captured refresh flag, then
 * updates the view model's quote list and its loading and empty flags. o either marks the list
 * empty or stores the fetched collection in mutableQuotes. Every path sets loading to false.
 */
package app.quotes.list;

import d1.s.f0;

import e1.f.a.n;

import java.util.Collection;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;

import r0.b0.b.p;
import r0.b0.c.l;
import r0.v;
import r0.z.d;
import r0.z.k.a.e;
import r0.z.k.a.h;

@e(
   c = "org.meltanor.wallet.main.quotes.MainQuotesViewModel$load$1",
   f = "MainQuotesViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class QuotesLoadLambda extends h implements p {
   public final MainQuotesViewModel viewModel;
   public final boolean refresh;

   public QuotesLoadLambda(MainQuotesViewModel viewModel, boolean refresh, d completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.refresh = refresh;
   }

   @Override
   public final d<v> l(Object value, d<?> completion) {
      l.e(completion, "completion");
      return (d<v>) (d) new QuotesLoadLambda(this.viewModel, this.refresh, completion);
   }

   @Override
   public final Object j(Object p1, Object p2) {
      return ((QuotesLoadLambda) (Object) this.l(p1, (d) p2)).o(v.a);
   }

   @Override
   public final Object o(Object result) {
      n.k3(result);
      Collection fetched = viewModel.repository.getQuotes(refresh);
      // Nothing fetched and nothing shown yet: stop loading and show the empty state
      if (fetched == null || fetched.isEmpty()) {
         // The empty state is chosen only when both the fetch and the list already held in quotes
         // are null or empty.
         Collection current = (Collection) viewModel.quotes.d();
         if (current == null || current.isEmpty()) {
            viewModel.loading.l(Boolean.FALSE);
            viewModel.empty.l(Boolean.TRUE);
            return v.a;
         }
      }

      // Null reaches this line only when quotes already holds items, so those items stay and empty
      // becomes false. For example, a null fetch while five quotes are held leaves those five in
      // place.
      if (fetched != null) {
         ((f0) viewModel.mutableQuotes).l(fetched);
      }

      viewModel.loading.l(Boolean.FALSE);
      viewModel.empty.l(Boolean.FALSE);
      return v.a;
   }
}
