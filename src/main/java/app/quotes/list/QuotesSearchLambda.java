/*
 * Task owned by MainQuotesViewModel$c that rebuilds the quote rows from captured items, sort
 * parameters and search text. l copies these into a new instance bound to the given completion,
 * and j runs that copy's o with v.a.
 */
package app.quotes.list;

import d1.s.f0;

import e1.f.a.n;

import java.util.List;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;
import org.meltanor.wallet.main.quotes.MainQuotesViewModel$c;

import r0.b0.b.p;
import r0.b0.c.l;
import r0.j;
import r0.v;
import r0.z.d;
import r0.z.k.a.e;
import r0.z.k.a.h;

@e(
   c = "org.meltanor.wallet.main.quotes.MainQuotesViewModel$quotesViewItems$1$3$1$1",
   f = "MainQuotesViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class QuotesSearchLambda extends h implements p {
   public final List items;
   public final j sortParams;
   public final MainQuotesViewModel$c owner;
   public final String search;

   public QuotesSearchLambda(List items, j sortParams, d completion, MainQuotesViewModel$c owner, String search) {
      super(2, completion);
      this.items = items;
      this.sortParams = sortParams;
      this.owner = owner;
      this.search = search;
   }

   @Override
   public final d<v> l(Object value, d<?> completion) {
      l.e(completion, "completion");
      return (d<v>) (d) new QuotesSearchLambda(this.items, this.sortParams, completion, this.owner, this.search);
   }

   @Override
   public final Object j(Object p1, Object p2) {
      return ((QuotesSearchLambda) (Object) this.l(p1, (d) p2)).o(v.a);
   }

   @Override
   public final Object o(Object result) {
      n.k3(result);
      f0 liveData = owner.liveData;
      MainQuotesViewModel model = owner.viewModel;
      // items and search are passed through l.d along with their names before the build, and
      // sortParams is not.
      l.d(items, "items");
      l.d(search, "search");
      // The built rows go to the owner's liveData through its l method, and o then returns v.a.
      liveData.l(MainQuotesViewModel.buildQuotesViewItems(model, items, sortParams, search));
      return v.a;
   }
}
