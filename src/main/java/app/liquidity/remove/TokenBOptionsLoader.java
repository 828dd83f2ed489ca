/*
 * Builds the list of choices for the second token of an add-liquidity pair. It keeps tokens that
 * appear on either side of a known token pair and drops the token currently chosen as token A.
 * Each remaining token gets its held balance from the asset manager's list, or zero when absent.
 * The result is sorted by balance, highest first, and is null when the token or pair list is
 * unavailable.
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

@DebugMetadata(c = "org.meltanor.wallet.transaction.liquidity.AddLiquidityFragment$tokenBSelectPromptHelper$2$1", f = "AddLiquidityFragment.kt", l = {}, m = "invokeSuspend")
public final class TokenBOptionsLoader extends SuspendLambda implements Function1<Object, Object> {
    public final AddLiquidityFragment owner;

    public TokenBOptionsLoader(final AddLiquidityFragment holder, final Continuation completion) {
        super(1, completion);
        this.owner = holder;
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        ResultKt.throwOnFailure($result);
        AddLiquidityFragment fragment = this.owner;
        AddLiquidityViewModel model = fragment.getViewModel();
        AppQueries queries = model.getInfoGetter();
        List list = null;
        Iterable tokens = queries.getTokens(false);
        // A null token list, or a null pair list below, leaves list null rather than empty.
        if (tokens != null) {
            List pairs = model.getInfoGetter().getTokenPairs(false);
            if (pairs != null) {
                // Two lookup maps are built from the pairs, one keyed by the FIRST selector and
                // one by the SECOND, so each token needs two lookups to tell whether it is on
                // either side.
                Map byFirstId = NumberFormatKt.toMapByKey(pairs, PairTokenIdSelector.FIRST);
                Map bySecondId = NumberFormatKt.toMapByKey(pairs, PairTokenIdSelector.SECOND);
                // tokens that are part of a pair and differ from the selected token A
                ArrayList candidates = new ArrayList<>();
                for (Object item : tokens) {
                    Token token = (Token) item;
                    // With pairs (1,2) and (2,3), tokens 1, 2 and 3 qualify and token 4 does not.
                    if (byFirstId.get(token.getId()) != null || bySecondId.get(token.getId()) != null) {
                        int id = token.getId();
                        // Token A is read again for each token; when none is chosen, every paired
                        // token stays a candidate.
                        Token tokenA = model.getTokenA().getValue();
                        if (tokenA == null || id != tokenA.getId()) {
                            candidates.add(item);
                        }
                    }
                }
                AssetL2Info assetInfo = model.getAssetManager().getAssetL2(false);
                Iterable assetItems;
                Map idToAssets;
                // With no asset info, or a null item list, the map is empty and every balance
                // falls back to zero.
                if (assetInfo != null && (assetItems = assetInfo.assetItems) != null) {
                    ArrayList assets = new ArrayList<>();
                    for (Object item : assetItems) {
                        // Only TokenAssetItem entries are kept, since only they are keyed by token
                        // id through TokenIdMapper.
                        if (item instanceof TokenAssetItem) {
                            assets.add(item);
                        }
                    }
                    idToAssets = NumberFormatKt.toMapByKey(assets, TokenIdMapper.INSTANCE);
                } else {
                    idToAssets = MapsKt.emptyMap();
                }
                // collectionSizeOrDefault sizes the list to the candidate count and falls back to
                // 10 only for a non-collection.
                ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(candidates, 10));
                for (Object item : candidates) {
                    Token token = (Token) item;
                    TokenAssetItem asset = (TokenAssetItem) idToAssets.get(token.getId());
                    BigDecimal amount;
                    // A missing asset or a null amountDecimal yields ZERO, so every option has a
                    // non-null balance.
                    if (asset == null || (amount = asset.amountDecimal) == null) {

                        amount = BigDecimal.ZERO;
                    }
                    Intrinsics.checkNotNullExpressionValue(amount, "idToAssets[it.id]?.amoun\u2026ecimal ?: BigDecimal.ZERO");
                    options.add(new TokenSelectData(token, amount));
                }
                // Balances 0, 12.5 and 3 come out as 12.5, 3, 0; sortedWith is stable, so equal
                // balances keep token order.
                list = CollectionsKt.sortedWith(options, AmountOrderComparator.INSTANCE);
            }
        }
        return list;
    }

    @Override
    public final Object invoke(final Object p1) {
        Continuation completion = (Continuation) p1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        return new TokenBOptionsLoader(this.owner, completion).invokeSuspend(Unit.INSTANCE);
    }
}
