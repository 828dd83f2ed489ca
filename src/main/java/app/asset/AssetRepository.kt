/*
 * Contract for asset data: three summaries each come as a nullable one-shot read and as a Flow,
 * and single tokens are loaded, updated, enabled, checked or added by integer id, with every token
 * call declared as a suspend function.
 */
package app.asset

import kotlinx.coroutines.flow.Flow
import org.meltanor.wallet.app.data.Token

interface AssetRepository {
    fun getAssetL1Summary(refresh: Boolean): AssetAll?

    fun getAssetL1SummaryFlow(): Flow<AssetAll>

    suspend fun loadTokenDetail(tokenId: Int): TokenAsset?

    fun getAssetL2(forceUpdate: Boolean = false): AssetL2Info?

    fun getAssetL2Flow(): Flow<AssetL2Info>

    fun getAssetL1(forceUpdate: Boolean = false): AssetSummary?

    fun getAssetL1Flow(): Flow<AssetSummary>

    suspend fun setTokenEnabled(tokenId: Int, forceUpdate: Boolean = false): LpAssetItem?

    suspend fun updateToken(tokenId: Int, forceUpdate: Boolean = false): TokenAsset?

    suspend fun isTokenAdded(tokenId: Int): Boolean

    suspend fun addToken(tokenId: Int): Boolean

    fun getTokenListFlow(): Flow<List<Token>>
}
