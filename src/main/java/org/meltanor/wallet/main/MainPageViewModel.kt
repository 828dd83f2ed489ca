/*
 * Derives a setup-guide flag from two settings flows, holds upgrade info for observers, and runs
 * the upgrade check.
 */
package org.meltanor.wallet.main

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.WalletApi
import app.hilt.UpgradeCheckCoroutine
import app.state.SettingsRepository
import kotlinx.coroutines.flow.combine
import org.meltanor.wallet.utils.AppUpgradeInfo

/**
 * 主页页面的 viewmodel
 */
class MainPageViewModel(val appStateHelper: SettingsRepository, val service: WalletApi) : ViewModel() {
    /**
     * True only when downloading is true and the upgrade flag is false; for example, (false, true)
     * gives true and (true, true) gives false.
     */
    val isNeedToGuideSetupWallet: LiveData<Boolean> = combine(appStateHelper.observeUpgradeFlag(), appStateHelper.observeDownloading()) { needShowUpgradeGuide, downloading ->
        downloading && !needShowUpgradeGuide
    }.asLiveData()

    private val _upgradeInfo = MutableLiveData<AppUpgradeInfo>()
    /**
     * This exposes the same mutable instance as the private field, so observers can also post into
     * it.
     */
    val upgradeInfo: MutableLiveData<AppUpgradeInfo> = _upgradeInfo

    val upgradeFlow get() = upgradeInfo

    // Once per change: the app state store re-emits on every write (an upgrade shown), which opened the setup twice.
    val needSetupWallet = isNeedToGuideSetupWallet.distinctUntilChanged()

    /**
     * This is a suspend function, so it runs in the caller's coroutine.
     */
    suspend fun fetchAppUpgradeInfo() = UpgradeCheckCoroutine(this).checkUpgrade()
}
