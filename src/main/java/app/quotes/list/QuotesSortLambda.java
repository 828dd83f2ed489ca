/*
 * Task owned by MainQuotesViewModel$b that rebuilds the quote rows from captured items, search
 * text and sort parameters. l copies these into a new instance bound to the given completion, and
 * j runs that copy's o with v.a.
 */
package app.quotes.list;

import d1.s.f0;

import e1.f.a.n;

import java.util.List;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;
import org.meltanor.wallet.main.quotes.MainQuotesViewModel$b;

import r0.b0.b.p;
import r0.b0.c.l;
import r0.j;
import r0.v;
import r0.z.d;
import r0.z.k.a.e;
import r0.z.k.a.h;

@e(
   c = "org.meltanor.wallet.main.quotes.MainQuotesViewModel$quotesViewItems$1$2$1$1",
   f = "MainQuotesViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class QuotesSortLambda extends h implements p {
   public final List items;
   public final String search;
   public final MainQuotesViewModel$b owner;
   public final j sortParams;

   public QuotesSortLambda(List items, String search, d completion, MainQuotesViewModel$b owner, j sortParams) {
      super(2, completion);
      this.items = items;
      this.search = search;
      this.owner = owner;
      this.sortParams = sortParams;
   }

   @Override
   public final d<v> l(Object value, d<?> completion) {
      l.e(completion, "completion");
      return (d<v>) (d) new QuotesSortLambda(items, search, completion, owner, sortParams);
   }

   @Override
   public final Object j(Object p1, Object p2) {
      return ((QuotesSortLambda) (Object) this.l(p1, (d) p2)).o(v.a);
   }

   @Override
   public final Object o(Object result) {
      n.k3(result);
      f0 liveData = owner.liveData;
      MainQuotesViewModel model = owner.viewModel;
      // items and sortParams are passed through l.d along with their names before the build, and
      // search is not.
      l.d(items, "items");
      l.d(sortParams, "sortParams");
      // The rows from buildQuotesViewItems go to the owner's liveData through its l method.
      liveData.l(MainQuotesViewModel.buildQuotesViewItems(model, items, sortParams, search));
      return v.a;
   }
}
