/*
 * Holds app-wide state: settings, the default transaction configuration and the upgrade-prompt
 * record are read and written through the store returned by getAppState(), while the login and
 * guide flags live only in memory as state flows. needReLogin combines wallet validity with those
 * two flags. refresh and clear work as a pair: refresh stamps the time, and clear later compares
 * the elapsed time against UpgradeConfig.TIMEOUT_MS to decide whether to drop the login.
 * shouldShowUpgrade and markUpgradeShown share the stored upgradePromptRecord: the first writes a
 * new code with timestamp -1, and the second stamps the time the prompt was shown.
 */
package app.state

import account.receive.WalletService
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.home.list.fetchDealsDefault
import app.home.list.fetchTickersDefault
import app.service.AppQueries
import f.a.a.repository.AppRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.utils.AppSettings
import org.meltanor.wallet.utils.AppUpgradeInfo
import org.meltanor.wallet.utils.DefaultTransConf
import org.meltanor.wallet.utils.PairSlippage
import org.meltanor.wallet.utils.UpgradePromptRecord
import timber.log.Timber
import java.util.Calendar

class AppStateHelperImpl(
    context: Context,
    private val dataStoreFactory: AppRepository,
    private val walletManager: WalletService,
    private val updateInfoGetter: AppQueries,
) : SettingsRepository {
    private val guideSetupState = MutableStateFlow(false)

    /**
     * Maps each wallet emission to its isValid flag, which feeds needReLogin.
     */
    private val validWalletFlow = walletManager.walletFlow().map { it.isValid }

    private val loggedIn = MutableStateFlow(false)

    private val guideSetupFlow = guideSetupState

    /**
     * True only when the wallet is valid, loggedIn is false and guideSetupState is true.
     */
    override val needReLogin: LiveData<Boolean> = combine(
        combine(validWalletFlow, loggedIn) { state1, state2 -> state1 && !state2 },
        guideSetupFlow
    ) { state1, state2 ->
        state1 && state2
    }.asLiveData()

    // time the app last went to the background, -1 until then
    private var backgroundTimestamp = -1L

    override suspend fun saveSettings(settings: AppSettings) {
        // Copies the stored state and replaces only appSettings, so all other stored fields are
        // kept.
        dataStoreFactory.getAppState().updateData {
            it.copy(appSettings = settings)
        }
    }

    override fun setLoggedIn(value: Boolean) {
        loggedIn.value = value
    }

    override suspend fun clearSettings() {
        dataStoreFactory.getAppState().updateData {
            // Sets only hasGuildSetupWallet, the value observeUpgradeFlag emits; stored
            // appSettings are left as they were.
            it.copy(hasGuildSetupWallet = true)
        }
    }

    override suspend fun saveTransConf(conf: DefaultTransConf) {
        dataStoreFactory.getAppState().updateData {
            it.copy(defaultTransConf = conf)
        }
    }

    override fun observeSettings(): Flow<AppSettings> {
        return dataStoreFactory.getAppState().data.map { it.appSettings }
    }

    override fun observeUpgradeFlag(): Flow<Boolean> {
        return dataStoreFactory.getAppState().data.map { it.hasGuildSetupWallet }
    }

    /**
     * Exposes the in-memory flag that reset() sets; it is not persisted, so it starts as false in
     * each process.
     */
    override fun observeDownloading(): Flow<Boolean> = guideSetupFlow

    override fun refresh() {
        // Stamps the current time for clear to measure from.
        backgroundTimestamp = System.currentTimeMillis()
    }

    override fun clear() {
        // If refresh never ran, backgroundTimestamp is still -1, so interval is the current time
        // plus one millisecond.
        val interval = System.currentTimeMillis() - backgroundTimestamp
        // With a stamp of 1000, a call at 1000 + TIMEOUT_MS - 1 keeps the login, while a call at
        // exactly 1000 + TIMEOUT_MS logs out.
        if (interval < UpgradeConfig.TIMEOUT_MS) {
            Timber.d("no need launch login: background time not reach threshold.")
            return
        }
        Timber.d("logout: background time reach threshold")
        // Dropping loggedIn makes needReLogin emit true when the wallet is valid and
        // guideSetupState is set.
        loggedIn.value = false
    }

    override fun reset() {
        guideSetupState.value = true
    }

    override suspend fun loadTransConf(): DefaultTransConf {
        val defaultTrade = dataStoreFactory.getAppState().data.first().defaultTransConf
        var tmpTransConf: DefaultTransConf? = null
        // A -1 on either side of the pair marks it unset, and only then are tickers fetched.
        if (defaultTrade.swapConf.pair.first == -1 || defaultTrade.swapConf.pair.second == -1) {
            val tokens = updateInfoGetter.fetchTickersDefault()
            tokens?.firstOrNull()?.let {
                tmpTransConf = defaultTrade.copy(
                    // use the first available pair
                    swapConf = PairSlippage(Pair(it.id_a, it.id_b)),
                )
            }
        }

        if (defaultTrade.defaultTransferTokenId == -1) {
            // Each unset token field calls fetchDealsDefault on its own and takes the first
            // entry's id; a null or empty result leaves that field at -1.
            val tokens = updateInfoGetter.fetchDealsDefault()

            tokens?.firstOrNull()?.let {
                // Builds on any earlier change, so all filled fields accumulate in one copy.
                tmpTransConf = (tmpTransConf ?: defaultTrade).copy(
                    defaultTransferTokenId = it.id
                )
            }
        }

        if (defaultTrade.defaultDepositWithdrawTokenId == -1) {
            val tokens = updateInfoGetter.fetchDealsDefault()

            tokens?.firstOrNull()?.let {
                tmpTransConf = (tmpTransConf ?: defaultTrade).copy(
                    defaultDepositWithdrawTokenId = it.id
                )
            }
        }

        // Persists only when at least one field was filled; otherwise it returns the stored
        // configuration unchanged.
        return (tmpTransConf ?: defaultTrade).also { conf ->
            tmpTransConf?.let {
                dataStoreFactory.getAppState().updateData {
                    it.copy(defaultTransConf = conf)
                }
            }
        }
    }

    override fun shouldShowUpgrade(fetchedUpgradeInfo: AppUpgradeInfo): Boolean {
        if (!fetchedUpgradeInfo.isValid) {
            return false
        }
        if (fetchedUpgradeInfo.upgrade.force) {
            return true
        }
        val now = System.currentTimeMillis()
        // runBlocking blocks the calling thread until the store yields, and missing state falls
        // back to a default UpgradePromptRecord.
        val upgradeRecord = runBlocking {
            dataStoreFactory.getAppState().data.firstOrNull()?.upgradePromptRecord
        } ?: UpgradePromptRecord()
        // if a fresh new upgrade event, show
        if (fetchedUpgradeInfo.upgrade.code > upgradeRecord.code) {
            runBlocking {
                dataStoreFactory.getAppState().updateData {
                    // The timestamp stays -1 until markUpgradeShown runs, so same-code checks
                    // until then compare against a threshold within days of the epoch and return
                    // true.
                    it.copy(upgradePromptRecord = UpgradePromptRecord(fetchedUpgradeInfo.upgrade.code, -1))
                }
            }
            return true
        }
        // check if a threshold reach: prompt again three days after the last prompt
        if (fetchedUpgradeInfo.upgrade.code == upgradeRecord.code) {
            // If the last prompt was at 15:30 on day D, the threshold is 00:00 local time on day
            // D+3, so the wait is less than three full days.
            return now > Calendar.getInstance().apply {
                timeInMillis = upgradeRecord.timestamp
                set(Calendar.HOUR_OF_DAY, 0)
                add(Calendar.DATE, 3)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }
        // A fetched code lower than the stored one never prompts.
        return false
    }

    override fun markUpgradeShown(upgradeInfo: AppUpgradeInfo) {
        runBlocking {
            dataStoreFactory.getAppState().updateData {
                // Stores the code together with the current time, which starts the wait that
                // shouldShowUpgrade checks.
                it.copy(upgradePromptRecord = UpgradePromptRecord(upgradeInfo.upgrade.code, System.currentTimeMillis()))
            }
        }
    }
}
