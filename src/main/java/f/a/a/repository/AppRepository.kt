/*
 * Each store is a DataStore handle: read it through its data flow and write it through updateData.
 * The suspend helpers at the end wrap the writes for tokens, pairs and added tokens. The first
 * eight stores are exposed as getter methods and the last three as properties.
 */
package f.a.a.repository

import androidx.datastore.core.DataStore
import org.meltanor.wallet.app.data.AppSyncConf
import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.app.data.L1TransRecord
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPair
import org.meltanor.wallet.assets.AssetState
import org.meltanor.wallet.manager.UserLocaleInfo
import org.meltanor.wallet.market.chart.ChartSettings
import org.meltanor.wallet.test.DebugEnv
import org.meltanor.wallet.utils.AppState
import org.meltanor.wallet.utils.DeviceInfo

/**
 * The app's local stores. Maps of records are keyed by token id, sync configs by language.
 */
interface AppRepository {
    fun getAppState(): DataStore<AppState>

    fun getDeviceInfo(): DataStore<DeviceInfo>

    /**
     * The whole token list is read and written as one value; this interface gives no per-token
     * access.
     */
    fun getTokens(): DataStore<List<Token>>

    fun getTokenPairs(): DataStore<List<TokenPair>>

    fun getAppSyncConfs(): DataStore<Map<String, AppSyncConf>>

    fun getAssetState(): DataStore<AssetState>

    fun getL1TransRecords(): DataStore<Map<Int, List<L1TransRecord>>>

    fun getDepositCacheRecords(): DataStore<Map<Int, List<DepositCacheRecord>>>

    val debugEnv: DataStore<DebugEnv>

    val chartSettings: DataStore<ChartSettings>

    val userLocaleInfo: DataStore<UserLocaleInfo>

    suspend fun saveTokens(tokens: List<Token>)

    suspend fun savePairs(pairs: List<TokenPair>)

    /**
     * The result is nullable, so callers must handle a missing list as well as an empty one.
     */
    suspend fun getAddedTokens(): List<Token>?

    suspend fun saveAddedTokens(tokens: List<Token>)
}
