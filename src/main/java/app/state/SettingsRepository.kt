package app.state

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import org.meltanor.wallet.utils.AppSettings
import org.meltanor.wallet.utils.AppUpgradeInfo
import org.meltanor.wallet.utils.DefaultTransConf

/**
 * 储存用户配置
 */
interface SettingsRepository {

    suspend fun saveTransConf(transConf: DefaultTransConf)

    suspend fun loadTransConf(): DefaultTransConf

    fun observeUpgradeFlag(): Flow<Boolean>

    suspend fun saveSettings(settings: AppSettings)

    suspend fun clearSettings()

    val needReLogin: LiveData<Boolean>

    fun setLoggedIn(flag: Boolean)

    fun observeDownloading(): Flow<Boolean>

    fun refresh()

    fun observeSettings(): Flow<AppSettings>

    fun shouldShowUpgrade(upgradeInfo: AppUpgradeInfo): Boolean

    fun markUpgradeShown(upgradeInfo: AppUpgradeInfo)

    fun clear()

    fun reset()

    /** Whether a re-login is due (the name ZKSHomeActivity reads [needReLogin] under). */
    fun loginRequired(): LiveData<Boolean> = needReLogin

    /** Whether the splash has run (the name ZKSHomeActivity reads [observeDownloading] under). */
    fun initializedFlow(): Flow<Boolean> = observeDownloading()

}
