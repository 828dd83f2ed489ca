package app.liquidity.remove;

import f.b.e.a.z.c.x1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.asset.AssetL2Info;
import app.asset.TokenAssetItem;
import app.zalrarel.TokenSelectData;
import app.home.list.NumberFormatKt;
import app.service.AppQueries;
import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;
import unnamed.PairTokenIdSelector;

/**
 * Builds the token-B choices for adding liquidity: tokens in at least one pair, except the
 * selected token A, each with the account balance, largest balance first.
 */
@r0.z.k.a.e(c = "org.meltanor.wallet.transaction.liquidity.AddLiquidityFragment$tokenBSelectPromptHelper$2$1", f = "AddLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class TokenBOptionsLoader extends r0.z.k.a.h implements r0.b0.b.l {
    public final AddLiquidityHolder owner;

    public TokenBOptionsLoader(final AddLiquidityHolder holder, final r0.z.d completion) {
        super(1, completion);
        this.owner = holder;
    }

    @Override
    public final Object o(final Object $result) {
        e1.f.a.n.k3($result);
        AddLiquidityFragment fragment = this.owner.this$0;
        AddLiquidityFragment.Companion companion = AddLiquidityFragment.Companion;
        AddLiquidityViewModel model = fragment.getViewModel();
        AppQueries queries = model.liquidityData;
        List list = null;
        // If the token list or the pair list is null, the result is null rather than an empty
        // list.
        Iterable tokens = NumberFormatKt.getTokens(queries, false, 1, null);
        if (tokens != null) {
            List pairs = NumberFormatKt.getPairs(model.liquidityData, false, 1, null);
            if (pairs != null) {
                // A token qualifies if its id is a key in either map, so it may sit on either side
                // of a pair.
                Map byFirstId = NumberFormatKt.associateBy(pairs, PairTokenIdSelector.FIRST);
                Map bySecondId = NumberFormatKt.associateBy(pairs, PairTokenIdSelector.SECOND);
                // tokens that are part of a pair and differ from the selected token A
                ArrayList candidates = new ArrayList<>();
                for (Object item : tokens) {
                    Token token = (Token) item;
                    if (byFirstId.get(token.getId()) != null || bySecondId.get(token.getId()) != null) {
                        int id = token.getId();
                        Token tokenA = model.tokenA.d();
                        // With no token A selected yet, every paired token is offered.
                        if (tokenA == null || id != tokenA.getId()) {
                            candidates.add(item);
                        }
                    }
                }
                AssetL2Info assetInfo = x1.H0(model.accountAssets, false, 1, null);
                Iterable assetItems;
                Map idToAssets;
                if (assetInfo != null && (assetItems = assetInfo.items) != null) {
                    ArrayList assets = new ArrayList<>();
                    for (Object item : assetItems) {
                        // Only TokenAssetItem entries are kept, because the lookup below casts
                        // every hit to that type.
                        if (item instanceof TokenAssetItem) {
                            assets.add(item);
                        }
                    }
                    idToAssets = NumberFormatKt.associateBy(assets, AssetIdMapper.INSTANCE);
                } else {
                    idToAssets = r0.x.o.W;
                }
                ArrayList options = new ArrayList<>(e1.f.a.n.H(candidates, 10));
                for (Object item : candidates) {
                    Token token = (Token) item;
                    TokenAssetItem asset = (TokenAssetItem) idToAssets.get(token.getId());
                    BigDecimal amount;
                    // A token with no asset entry or a null amount is still offered, with a zero
                    // balance.
                    if (asset == null || (amount = asset.amount) == null) {
                        amount = BigDecimal.ZERO;
                    }
                    r0.b0.c.l.d(amount, "idToAssets[it.id]?.amoun\u2026ecimal ?: BigDecimal.ZERO");
                    options.add(new TokenSelectData(token, amount));
                }
                // Sorted by balance, largest first; equal balances keep no defined relative order
                // beyond the sort's stability.
                list = r0.x.g.T(options, AmountOrderComparator.INSTANCE);
            }
        }
        return list;
    }

    @Override
    public final Object k(final Object p1) {
        r0.z.d completion = (r0.z.d) p1;
        r0.b0.c.l.e(completion, "completion");
        return new TokenBOptionsLoader(this.owner, completion).o(r0.v.a);
    }
}
