package app.hilt

import app.feed.RequestHelper
import org.meltanor.wallet.main.MainPageViewModel

internal class UpgradeCheckCoroutine(private val model: MainPageViewModel) {

    suspend fun checkUpgrade() {
        // A null fetch result is dropped, and upgradeFlow keeps its current value.
        RequestHelper.fetchData({ this.model.service.getAppUpgradeInfo() }, 1).let {
            if (null != it) {
                this.model.upgradeFlow.postValue(it)
            }
        }
    }
}
