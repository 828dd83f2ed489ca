package app.exchange.ui;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.main.exchange.SwapViewModel;

import app.home.list.NumberFormatKt;

/**
 * Builds the pair list for the pair select popup from fetched quotes.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.main.exchange.SwapViewModel$onSelectTokenPairPopup$1", f = "SwapViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectTokenPairCoroutine extends r0.z.k.a.h implements r0.b0.b.p {
    public final SwapViewModel viewModel;

    public SelectTokenPairCoroutine(SwapViewModel swapViewModel, r0.z.d dVar) {
        super(2, dVar);
        this.viewModel = swapViewModel;
    }

    @Override
    public final Object o(Object obj) {
        e1.f.a.n.k3(obj);
        NumberFormatKt.fetchRanksDefault$default(this.viewModel.updateInfoGetter, false, 1, null);
        List quotes = NumberFormatKt.fetchRanksDefault$default(this.viewModel.updateInfoGetter, false, 1, null);
        // Null or empty quotes show a network error and leave allPairs unchanged.
        if (quotes == null || quotes.isEmpty()) {
            SwapViewModel.showErrorRes(this.viewModel, R.string.network_error);
        } else {
            ArrayList<TokenPairData> arrayList = new ArrayList<>();
            for (QuotesItem quotesItem : (List<QuotesItem>) quotes) {
                Token first = this.viewModel.updateInfoGetter.findToken(quotesItem.getId_a());
                Token second = this.viewModel.updateInfoGetter.findToken(quotesItem.getId_b());
                // Quotes whose two tokens cannot both be found are skipped.
                if (!(first == null || second == null)) {
                    // The anchored token becomes the quote and the other the base; if neither is
                    // anchored, second is the base and first the quote.
                    Token base = second.getId() == quotesItem.getAnchored() ? first : second;
                    Token quote = first.getId() == base.getId() ? second : first;
                    int id = quotesItem.getId();
                    // The rate is rounded with argument 6 and printed by toPlainString, so no
                    // exponent form is shown.
                    String plainString = NumberFormatKt.roundDecimal$default(new BigDecimal(quotesItem.getRate()), 6, null, 2).toPlainString();
                    r0.b0.c.l.d(plainString, "quotesItem.rate.toBigDec\u2026ective(6).toPlainString()");
                    // The last argument gets the anchored token, or second when neither id
                    // matches.
                    if (quotesItem.getAnchored() != first.getId()) {
                        first = second;
                    }
                    arrayList.add(new TokenPairData(id, base, quote, plainString, first));
                }
            }
            // The complete list is handed to allPairs only after the loop.
            this.viewModel.allPairs.l(arrayList);
        }
        return r0.v.a;
    }

    @Override
    public final r0.z.d<r0.v> l(Object obj, r0.z.d<?> dVar) {
        r0.b0.c.l.e(dVar, "completion");
        return (r0.z.d<r0.v>) (r0.z.d) new SelectTokenPairCoroutine(this.viewModel, dVar);
    }

    @Override // r0.b0.b.p
    public final Object j(Object obj, Object obj2) {
        r0.z.d dVar2 = (r0.z.d) obj2;
        r0.b0.c.l.e(dVar2, "completion");
        SelectTokenPairCoroutine coroutine = new SelectTokenPairCoroutine(this.viewModel, dVar2);
        r0.v unit = r0.v.a;
        coroutine.o(unit);
        return unit;
    }
}
