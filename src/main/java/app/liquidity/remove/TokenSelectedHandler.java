/*
 * Receives the selected Token, reads its int id, and launches selectTokenA for that id on the IO
 * dispatcher in the view model's scope. invoke returns Unit right away; the selection runs on a
 * background thread and is cancelled if the view model's scope ends first.
 */
package app.liquidity.remove;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

/**
 * Handles a token chosen as token A. Only its id is handed to selectTokenA, which
 is
 * launched from the view model rather than from the fragment.
 */
public final class TokenSelectedHandler extends Lambda implements Function1 {

    public final AddLiquidityFragment this$0;

    public TokenSelectedHandler(AddLiquidityFragment addLiquidityTokenHolder) {
        super(1);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public Object invoke(Object o) {
        Token token = (Token) o;
        Intrinsics.checkNotNullParameter(token, "token");
        AddLiquidityFragment addLiquidityFragment = this.this$0;
        AddLiquidityViewModel viewModel = addLiquidityFragment.getViewModel();
        // The id is read on the calling thread, so the launched coroutine captures only this int
        // and the view model, not the Token.
        int id = token.getId();
        Objects.requireNonNull(viewModel);
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> SelectTokenACoroutineKt.selectTokenA(viewModel, id, cont));
        return Unit.INSTANCE;
    }
}
