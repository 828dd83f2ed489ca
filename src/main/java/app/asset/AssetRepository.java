package app.asset;

import java.util.List;

import org.meltanor.wallet.app.data.Token;

/**
 * Source of L1 and L2 assets and tokens. A null from getAssetL2 is treated by callers in this
 * package as a failed fetch.
 */
public interface AssetRepository {
    AssetAll getAssetL1Summary(boolean refresh);

    z0.a.c2.b<AssetAll> getAssetL1SummaryFlow();

    Object loadTokenDetail(int tokenId, r0.z.d<? super TokenAsset> continuation);

    AssetL2Info getAssetL2(boolean refresh);

    z0.a.c2.b<AssetL2Info> getAssetL2Flow();

    AssetSummary getAssetL1(boolean refresh);

    z0.a.c2.b<AssetSummary> getAssetL1Flow();

    Object setTokenEnabled(int tokenId, boolean enabled, r0.z.d<? super LpAssetItem> continuation);

    Object updateToken(int tokenId, boolean refresh, r0.z.d<? super TokenAsset> continuation);

    Object isTokenAdded(int tokenId, r0.z.d<? super Boolean> continuation);

    z0.a.c2.b<List<Token>> getTokenListFlow();
}
