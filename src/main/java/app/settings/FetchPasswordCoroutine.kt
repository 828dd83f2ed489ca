/*
 * Reads the wallet's password once, giving an empty string when nothing is stored.
 */
package app.settings

import kotlinx.coroutines.flow.firstOrNull

class FetchPasswordCoroutine(val holder: SettingsFragment) {

    suspend fun run(): String {
        // firstOrNull returns null on an empty flow, so no exception is thrown.
        val info = holder.walletManager.walletFlow().firstOrNull()
        return info?.password ?: ""
    }
}
