/*
 * Task that recomputes the quote rows from captured items, sort parameters and search text, owned
 * by MainQuotesViewModel$d. o passes them to buildQuotesViewItems and gives the result to
 * owner.liveData through its l method. j runs a fresh copy made by l with v.a.
 */
package app.quotes.list;

import e1.f.a.n;

import java.util.List;

import org.meltanor.wallet.main.quotes.MainQuotesViewModel;
import org.meltanor.wallet.main.quotes.MainQuotesViewModel$d;

import r0.b0.b.p;
import r0.b0.c.l;
import r0.j;
import r0.v;
import r0.z.d;
import r0.z.k.a.e;
import r0.z.k.a.h;

@e(
   c = "org.meltanor.wallet.main.quotes.MainQuotesViewModel$quotesViewItems$1$4$1$1",
   f = "MainQuotesViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class QuotesRefreshLambda extends h implements p {
   public final List items;
   public final j sortParams;
   public final String search;
   public final MainQuotesViewModel$d owner;

   // The completion comes before owner in the argument list, and l keeps that order when it makes
   // a copy.
   public QuotesRefreshLambda(List items, j sortParams, String search, d completion, MainQuotesViewModel$d owner) {
      super(2, completion);
      this.items = items;
      this.sortParams = sortParams;
      this.search = search;
      this.owner = owner;
   }

   @Override
   public final d<v> l(Object value, d<?> completion) {
      l.e(completion, "completion");
      return (d<v>) (d) new QuotesRefreshLambda(this.items, this.sortParams, this.search, completion, this.owner);
   }

   @Override
   public final Object j(Object p1, Object p2) {
      return ((QuotesRefreshLambda) (Object) this.l(p1, (d) p2)).o(v.a);
   }

   @Override
   public final Object o(Object result) {
      // n.k3 is given the result first, and o returns v.a after the rows are handed over.
      n.k3(result);
      owner.liveData.l(MainQuotesViewModel.buildQuotesViewItems(owner.viewModel, items, sortParams, search));
      return v.a;
   }
}
