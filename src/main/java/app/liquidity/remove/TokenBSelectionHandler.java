/*
 * Handles the user picking token B for add-liquidity. If token A is not set, it shows a toast
 * asking for that token first. Otherwise it launches SelectTokenB in the view model's scope on the
 * IO dispatcher, passing token A's id and the picked id. It returns Unit without waiting for that
 * work.
 */
package app.liquidity.remove;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

public final class TokenBSelectionHandler extends Lambda implements Function1 {
    public final AddLiquidityFragment owner;

    public TokenBSelectionHandler(final AddLiquidityFragment holder) {
        super(1);
        this.owner = holder;
    }

    @Override
    public Object invoke(final Object p1) {
        Token token = (Token) p1;
        Intrinsics.checkNotNullParameter(token, "token");
        AddLiquidityFragment fragment = this.owner;
        AddLiquidityViewModel model = fragment.getViewModel();
        int id = token.getId();
        Token tokenA = model.getTokenA().getValue();
        Integer tokenAId;
        if (tokenA != null) {
            tokenAId = tokenA.getId();
        } else {
            tokenAId = null;
        }
        // tokenAId is null only when no token A value is set, which is the only case that blocks
        // the selection.
        if (tokenAId == null) {
            model.toast(model.getString(org.meltanor.wallet.R.string.please_select_the_above_token_first));
        } else {
            // The selection runs in SelectTokenB with token A's id first, then the picked
            // id.
            final Integer tokenAIdFinal = tokenAId;
            // Dispatchers.IO keeps the work off the main thread, and the view model scope cancels
            // it if the view model is cleared first.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> new SelectTokenB(model, tokenAIdFinal, id).invoke(cont));
        }
        return Unit.INSTANCE;
    }
}
