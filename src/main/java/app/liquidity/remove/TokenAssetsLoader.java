/*
 * Builds a list of TokenSelectData entries as a suspend lambda. It reads the token list from the
 * view model's info getter and pairs each token with the amountDecimal of its matching
 * TokenAssetItem from the L2 asset data. The list is then sorted with DescendingAmountComparator.
 * invoke makes a fresh instance bound to the given completion and calls invokeSuspend on it with
 * Unit. Nothing here suspends, so the result is produced in one pass, and a null token list gives
 * a null result.
 */
package app.liquidity.remove;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.Continuation;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.ResultKt;

import app.asset.AssetL2Info;
import app.asset.TokenAssetItem;
import app.zalrarel.TokenSelectData;
import app.home.list.NumberFormatKt;


import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.meltanor.wallet.app.data.Token;
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel;

@DebugMetadata(c = "org.meltanor.wallet.transaction.liquidity.AddLiquidityFragment$tokenASelectPromptHelper$2$1", f = "AddLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class TokenAssetsLoader extends SuspendLambda implements Function1<Object, Object> {
    public final AddLiquidityFragment this$0;

    public TokenAssetsLoader(AddLiquidityFragment addLiquidityTokenHolder, Continuation dVar) {
        super(1, dVar);
        this.this$0 = addLiquidityTokenHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation dVar = (Continuation) obj;
        Intrinsics.checkNotNullParameter(dVar, "completion");
        return new TokenAssetsLoader(this.this$0, dVar).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AddLiquidityFragment addLiquidityFragment = this.this$0;
        AddLiquidityViewModel viewModel = addLiquidityFragment.getViewModel();
        Iterable fetchDealsDefault = viewModel.getInfoGetter().getTokens(false);
        if (fetchDealsDefault == null) {
            return null;
        }
        AssetL2Info assetL2Info = viewModel.getAssetManager().getAssetL2(false);
        Iterable assetItems;
        Map toMapByKey;
        // Only TokenAssetItem entries from assetItems are kept and indexed through TokenIdMapper.
        // Missing asset info or a null item list gives an empty map, so every token then falls
        // back to zero.
        if (assetL2Info != null && (assetItems = assetL2Info.assetItems) != null) {
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : assetItems) {
                if (obj2 instanceof TokenAssetItem) {
                    arrayList.add(obj2);
                }
            }
            toMapByKey = NumberFormatKt.toMapByKey(arrayList, TokenIdMapper.INSTANCE);
        } else {
            toMapByKey = MapsKt.emptyMap();
        }
        // The initial capacity is the token collection's size when it is a Collection, and 10
        // otherwise.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(fetchDealsDefault, 10));
        for (Token token : (Iterable<Token>) fetchDealsDefault) {
            // A token with no asset entry, or with an entry whose amountDecimal is null, gets
            // BigDecimal.ZERO; for example, token X held at 5 and token Y with no entry produce
            // the amounts 5 and 0.
            TokenAssetItem tokenAssetItem = (TokenAssetItem) toMapByKey.get(token.getId());
            BigDecimal amountDecimal;
            if (tokenAssetItem == null || (amountDecimal = tokenAssetItem.amountDecimal) == null) {
                amountDecimal = BigDecimal.ZERO;
            }
            Intrinsics.checkNotNullExpressionValue(amountDecimal, "idToAssets[it.id]?.amoun\u2026ecimal ?: BigDecimal.ZERO");
            arrayList2.add(new TokenSelectData(token, amountDecimal));
        }
        // sortedWith returns a new list and sorts stably, so tokens the comparator treats as equal
        // keep their order from the token list.
        return CollectionsKt.sortedWith(arrayList2, DescendingAmountComparator.INSTANCE);
    }
}
