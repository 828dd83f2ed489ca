package app.liquidity.remove;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

/**
 * Handles a token-B pick; token A must already be chosen.
 */
public final class TokenBSelectionHandler extends r0.b0.c.m implements r0.b0.b.l {
    public final AddLiquidityHolder owner;

    public TokenBSelectionHandler(final AddLiquidityHolder holder) {
        super(1);
        this.owner = holder;
    }

    @Override
    public Object k(final Object p1) {
        Token token = (Token) p1;
        r0.b0.c.l.e(token, "token");
        AddLiquidityFragment fragment = this.owner.this$0;
        AddLiquidityFragment.Companion companion = AddLiquidityFragment.Companion;
        AddLiquidityViewModel model = fragment.getViewModel();
        int id = token.getId();
        Token tokenA = model.tokenA.d();
        Integer tokenAId;
        if (tokenA != null) {
            tokenAId = tokenA.getId();
        } else {
            tokenAId = null;
        }
        // Without token A, only a toast is shown and the pick is dropped.
        if (tokenAId == null) {
            model.showToast(model.getString(org.meltanor.wallet.R.string.please_select_the_above_token_first));
        } else {
            // The selection runs in SelectTokenBCoroutine with token A's id first, then the picked
            // id.
            r0.a.a.a.w0.m.n1.c.o1(d1.k.b.f_2.G(model), z0.a.n0.b_4, null, new SelectTokenBCoroutine(model, tokenAId, id, null), 2, null);
        }
        return r0.v.a;
    }
}
