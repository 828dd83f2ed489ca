package app.hilt

import app.feed.RequestHelper
import org.meltanor.wallet.main.MainPageViewModel

internal class UpgradeCheckCoroutine(private val model: MainPageViewModel) {

    suspend fun checkUpgrade() {
        // A null fetch result is dropped, and upgradeInfo keeps its current value.
        RequestHelper.fetchData({ this.model.appRepository.getAppUpgradeInfo() }, 1).let {
            if (null != it) {
                this.model.upgradeInfo.l(it)
            }
        }
    }
}
