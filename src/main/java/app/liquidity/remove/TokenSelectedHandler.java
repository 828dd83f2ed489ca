package app.liquidity.remove;

import java.util.Objects;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

/**
 * Handles a token chosen as token A. Only its id is handed to SelectTokenACoroutine, which is
 * launched from the view model rather than from the fragment.
 */
public final class TokenSelectedHandler extends r0.b0.c.m implements r0.b0.b.l {

    public final AddLiquidityTokenHolder this$0;

    public TokenSelectedHandler(AddLiquidityTokenHolder addLiquidityTokenHolder) {
        super(1);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public Object k(Object o) {
        Token token = (Token) o;
        r0.b0.c.l.e(token, "token");
        AddLiquidityFragment addLiquidityFragment = this.this$0.fragment;
        AddLiquidityFragment.Launcher launcher = AddLiquidityFragment.Companion;
        AddLiquidityViewModel viewModel = addLiquidityFragment.getViewModel();
        int id = token.getId();
        Objects.requireNonNull(viewModel);
        r0.a.a.a.w0.m.n1.c.o1(d1.k.b.f_2.G(viewModel), z0.a.n0.b_4, null, new SelectTokenACoroutine(viewModel, id, null), 2, null);
        return r0.v.a;
    }
}
