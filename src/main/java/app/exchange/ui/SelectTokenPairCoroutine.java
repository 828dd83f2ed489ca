/*
 * Coroutine body that builds the token pair list for the pair-selection popup from the current
 * quotes. It looks up both tokens of each quote, orders them by the quote's anchored id and posts
 * the resulting TokenPairData list to getPairData. An empty or null quote list shows the network
 * error string instead. invoke runs a fresh instance's invokeSuspend directly, so the work happens
 * on the calling thread.
 */
package app.exchange.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.meltanor.wallet.R;
import org.meltanor.wallet.app.data.QuotesItem;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.main.exchange.SwapViewModel;

import app.home.list.NumberFormatKt;

@DebugMetadata(c = "org.meltanor.wallet.main.exchange.SwapViewModel$onSelectTokenPairPopup$1", f = "SwapViewModel.kt", l = {}, m = "invokeSuspend")
public final class SelectTokenPairCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SwapViewModel viewModel;

    public SelectTokenPairCoroutine(SwapViewModel swapViewModel, Continuation dVar) {
        super(2, dVar);
        this.viewModel = swapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.viewModel.getUpdateInfoGetter().getQuotes(false);
        List quotes = this.viewModel.getUpdateInfoGetter().getQuotes(false);
        if (quotes == null || quotes.isEmpty()) {
            this.viewModel.showErrorRes(R.string.network_error);
        } else {
            ArrayList<TokenPairData> arrayList = new ArrayList<>();
            for (QuotesItem quotesItem : (List<QuotesItem>) quotes) {
                Token first = this.viewModel.getUpdateInfoGetter().getToken(quotesItem.getId_a());
                Token second = this.viewModel.getUpdateInfoGetter().getToken(quotesItem.getId_b());
                // A quote whose token ids are not both known to getToken is skipped, so the posted
                // list can be shorter than the quote list.
                if (!(first == null || second == null)) {
                    // The anchored id picks the base. Example: with id_a=1, id_b=2 and anchored=2,
                    // the base is 1 and the quote is 2; with anchored=1, the base is 2 and the
                    // quote is 1.
                    Token base = second.getId() == quotesItem.getAnchored() ? first : second;
                    Token quote = first.getId() == base.getId() ? second : first;
                    int id = quotesItem.getId();
                    // The rate is rounded by roundEffectiveDecimal with 6 and HALF_UP, then
                    // written out in plain notation without an exponent.
                    String plainString = NumberFormatKt.roundEffectiveDecimal(new BigDecimal(quotesItem.getRate()), 6, RoundingMode.HALF_UP).toPlainString();
                    Intrinsics.checkNotNullExpressionValue(plainString, "quotesItem.rate.toBigDec\u2026ective(6).toPlainString()");
                    // After this step, first holds the anchored token. In the anchored=2 example
                    // above, first becomes token 2, which is also the quote.
                    if (quotesItem.getAnchored() != first.getId()) {
                        first = second;
                    }
                    arrayList.add(new TokenPairData(id, base, quote, plainString, first));
                }
            }
            // postValue allows this to run off the main thread; the new list replaces the previous
            // pair data as a whole.
            this.viewModel.getPairData().postValue(arrayList);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        Intrinsics.checkNotNullParameter(dVar, "completion");
        return (Continuation<Unit>) (Continuation) new SelectTokenPairCoroutine(this.viewModel, dVar);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation dVar2 = (Continuation) obj2;
        Intrinsics.checkNotNullParameter(dVar2, "completion");
        SelectTokenPairCoroutine coroutine = new SelectTokenPairCoroutine(this.viewModel, dVar2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
