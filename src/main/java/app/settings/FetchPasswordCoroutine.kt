package app.settings

import kotlinx.coroutines.flow.firstOrNull

class FetchPasswordCoroutine(val holder: FingerprintUnlockHolder) {

    suspend fun run(): String {
        // Returns an empty string when no wallet is emitted or its password is null.
        val info = holder.fragment.walletManager.walletFlow().firstOrNull()
        return info?.password ?: ""
    }
}
