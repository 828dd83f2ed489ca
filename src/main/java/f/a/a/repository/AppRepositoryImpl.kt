/*
 * Each DataStore is built when the repository is constructed, and every getter and property
 * returns that same instance, so all readers and writers of a store share it. The save methods
 * replace the stored value outright. saveAddedTokens instead rewrites only the addedTokens field
 * of the asset state and keeps the rest.
 */
package f.a.a.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import app.asset.AssetStateSerializer
import app.debug.wallet.DebugEnvSerializer
import app.serial.AppSyncConfSerializer
import app.serial.ChartSettingsSerializer
import app.serial.DepositCacheSerializer
import app.serial.L1TransRecordSerializer
import app.serial.TokenListSerializer
import app.serial.TokenPairListSerializer
import app.serial.UserLocaleInfoSerializer
import app.state.AppStateSerializer
import app.state.DeviceInfoSerializer
import kotlinx.coroutines.flow.firstOrNull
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
import java.io.File

/**
 * One DataStore per file under filesDir/datastore; build one instance per process.
 */
class AppRepositoryImpl(private val context: Context) : AppRepository {

    /**
     * DataStore calls produceFile on first access, not here. Because DataStore refuses two active
     * instances on one file, each fileName must differ and only one repository may exist.
     */
    private fun <T> create(fileName: String, serializer: Serializer<T>): DataStore<T> =
        DataStoreFactory.create(
            serializer = serializer,
            produceFile = { File(context.filesDir, "datastore/$fileName") }
        )

    /**
     * All eleven stores are created here during construction. Each lives in its own file, for
     * example filesDir/datastore/ds_app_state.
     */
    private val appState = create("ds_app_state", AppStateSerializer.instance)
    private val deviceInfo = create("ds_device_info", DeviceInfoSerializer.instance)
    private val tokens = create<List<Token>>("ds_tokens", TokenListSerializer.INSTANCE)
    private val tokenPairs = create<List<TokenPair>>("ds_token_pairs", TokenPairListSerializer.INSTANCE)
    private val appSyncConfs = create<Map<String, AppSyncConf>>("ds_app_sync_confs", AppSyncConfSerializer.INSTANCE)
    private val assetState = create("ds_asset_state", AssetStateSerializer.INSTANCE)
    private val l1TransRecords =
        create<Map<Int, List<L1TransRecord>>>("ds_l1_trans_records", L1TransRecordSerializer.INSTANCE)
    private val depositCacheRecords =
        create<Map<Int, List<DepositCacheRecord>>>("ds_deposit_cache", DepositCacheSerializer.INSTANCE)

    override val debugEnv: DataStore<DebugEnv> = create("ds_debug_env", DebugEnvSerializer.INSTANCE)
    override val chartSettings: DataStore<ChartSettings> = create("ds_chart_settings", ChartSettingsSerializer.INSTANCE)
    override val userLocaleInfo: DataStore<UserLocaleInfo> = create("ds_user_locale", UserLocaleInfoSerializer.INSTANCE)

    override fun getAppState(): DataStore<AppState> = appState

    override fun getDeviceInfo(): DataStore<DeviceInfo> = deviceInfo

    override fun getTokens(): DataStore<List<Token>> = tokens

    override fun getTokenPairs(): DataStore<List<TokenPair>> = tokenPairs

    override fun getAppSyncConfs(): DataStore<Map<String, AppSyncConf>> = appSyncConfs

    override fun getAssetState(): DataStore<AssetState> = assetState

    override fun getL1TransRecords(): DataStore<Map<Int, List<L1TransRecord>>> = l1TransRecords

    override fun getDepositCacheRecords(): DataStore<Map<Int, List<DepositCacheRecord>>> = depositCacheRecords

    /**
     * The transform ignores the current value, so the stored list becomes exactly the argument; an
     * empty list clears it.
     */
    override suspend fun saveTokens(tokens: List<Token>) {
        // The parameter named tokens shadows the property, which is why this.tokens is needed.
        this.tokens.updateData { tokens }
    }

    override suspend fun savePairs(pairs: List<TokenPair>) {
        // Like saveTokens, this replaces the whole pair list and does not merge with it.
        tokenPairs.updateData { pairs }
    }

    /**
     * Reads only the first value of the asset flow. The result is null if no value arrives, and
     * otherwise it is whatever addedTokens holds.
     */
    override suspend fun getAddedTokens(): List<Token>? = assetState.data.firstOrNull()?.addedTokens

    override suspend fun saveAddedTokens(tokens: List<Token>) {
        // copy keeps every other AssetState field. updateData applies its transform to the latest
        // stored value, so concurrent writes run one after another rather than overwriting each
        // other.
        assetState.updateData { it.copy(addedTokens = tokens) }
    }
}
