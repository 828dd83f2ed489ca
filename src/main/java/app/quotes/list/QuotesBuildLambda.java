/*
 * Task that rebuilds the quote rows for MainQuotesViewModel from a captured item list, sort
 * parameters and search text. l copies the four captured values into a new instance bound to the
 * given completion. j runs that copy's o with v.a, and o hands the result of buildQuotesViewItems
 * to owner.liveData through its l method.
 */
package app.quotes.list;

import e1.f.a.n;

import java.util.List;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;
import org.meltanor.wallet.main.quotes.MainQuotesViewModel$a;

import r0.b0.b.p;
import r0.b0.c.l;
import r0.j;
import r0.v;
import r0.z.d;
import r0.z.k.a.e;
import r0.z.k.a.h;

@e(
   c = "org.meltanor.wallet.main.quotes.MainQuotesViewModel$quotesViewItems$1$1$1",
   f = "MainQuotesViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class QuotesBuildLambda extends h implements p {
   public final MainQuotesViewModel$a owner;
   public final List items;
   public final j sortParams;
   public final String search;

   public QuotesBuildLambda(MainQuotesViewModel$a owner, List items, j sortParams, String search, d completion) {
      super(2, completion);
      this.owner = owner;
      this.items = items;
      this.sortParams = sortParams;
      this.search = search;
   }

   @Override
   public final d<v> l(Object value, d<?> completion) {
      l.e(completion, "completion");
      return (d<v>) (d) new QuotesBuildLambda(this.owner, this.items, this.sortParams, this.search, completion);
   }

   @Override
   public final Object j(Object p1, Object p2) {
      // Each call works on a fresh copy made by l, so the instance that was called is left
      // unchanged.
      return ((QuotesBuildLambda) (Object) this.l(p1, (d) p2)).o(v.a);
   }

   @Override
   public final Object o(Object result) {
      // n.k3 is given the incoming result before the rows are built, and o always returns v.a.
      n.k3(result);
      owner.liveData.l(MainQuotesViewModel.buildQuotesViewItems(owner.viewModel, items, sortParams, search));
      return v.a;
   }
}
