/*
 * Wipes both cached record stores from the settings screen, using the settings clearing reducers
 * on the fragment's data store.
 */
package app.settings

import org.meltanor.wallet.app.data.DepositCacheRecord

class SettingsLogoutCoroutine(private val fragment: SettingsFragment) {

    // Clears the cached L1 transaction and deposit records
    suspend fun run(): Map<Int, List<DepositCacheRecord>> {
        fragment.dataStore.getL1TransRecords().updateData(SettingsClearL1Coroutine)
        // Runs after the L1 clear; returns the deposit store's updated, empty map.
        return fragment.dataStore.getDepositCacheRecords().updateData(SettingsClearDepositCoroutine)
    }
}
