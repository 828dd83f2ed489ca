package app.liquidity.remove;

import app.asset.AssetL2Info;
import app.asset.TokenAssetItem;
import app.zalrarel.TokenSelectData;
import app.home.list.NumberFormatKt;

import f.b.e.a.z.c.x1;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

@r0.z.k.a.e(c = "org.meltanor.wallet.transaction.liquidity.AddLiquidityFragment$tokenASelectPromptHelper$2$1", f = "AddLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class TokenAssetsLoader extends r0.z.k.a.h implements r0.b0.b.l {
    public final AddLiquidityTokenHolder this$0;

    public TokenAssetsLoader(AddLiquidityTokenHolder addLiquidityTokenHolder, r0.z.d dVar) {
        super(1, dVar);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public final Object k(Object obj) {
        r0.z.d dVar = (r0.z.d) obj;
        r0.b0.c.l.e(dVar, "completion");
        return new TokenAssetsLoader(this.this$0, dVar).o(r0.v.a);
    }

    @Override
    public final Object o(Object obj) {
        e1.f.a.n.k3(obj);
        AddLiquidityFragment addLiquidityFragment = this.this$0.fragment;
        AddLiquidityFragment.Launcher launcher = AddLiquidityFragment.Companion;
        AddLiquidityViewModel viewModel = addLiquidityFragment.getViewModel();
        Iterable fetchDealsDefault = NumberFormatKt.fetchDealsDefault(viewModel.infoGetter, false, 1, null);
        // Without a token list there is nothing to show, so null is returned before any asset
        // lookup.
        if (fetchDealsDefault == null) {
            return null;
        }
        AssetL2Info assetL2Info = x1.H0(viewModel.assetManager, false, 1, null);
        Iterable assetItems;
        Map toMapByKey;
        // Missing asset info and a missing item list both fall to the else branch.
        if (assetL2Info != null && (assetItems = assetL2Info.assetItems) != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : assetItems) {
                // Only TokenAssetItem entries are kept, so other item types never supply a
                // balance.
                if (obj2 instanceof TokenAssetItem) {
                    arrayList.add(obj2);
                }
            }
            toMapByKey = NumberFormatKt.toMapByKey(arrayList, TokenIdMapper.INSTANCE);
        } else {
            toMapByKey = r0.x.o.W;
        }
        ArrayList arrayList2 = new ArrayList(e1.f.a.n.H(fetchDealsDefault, 10));
        for (Token token : (Iterable<Token>) fetchDealsDefault) {
            TokenAssetItem tokenAssetItem = (TokenAssetItem) toMapByKey.get(token.getId());
            BigDecimal amountDecimal;
            // Tokens the user holds none of, or whose amount is null, still appear, with a zero
            // balance.
            if (tokenAssetItem == null || (amountDecimal = tokenAssetItem.amountDecimal) == null) {
                amountDecimal = BigDecimal.ZERO;
            }
            r0.b0.c.l.d(amountDecimal, "idToAssets[it.id]?.amoun\u2026ecimal ?: BigDecimal.ZERO");
            arrayList2.add(new TokenSelectData(token, amountDecimal));
        }
        // Sorting happens after every token has its amount, so held and unheld tokens are ordered
        // together by DescendingAmountComparator.
        return r0.x.g.T(arrayList2, DescendingAmountComparator.INSTANCE);
    }
}
