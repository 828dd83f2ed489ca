package app.login.ui

import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.wallet.LoginActivity

/**
 * Clears the cached L1 transaction records and deposit records.
 */
suspend fun logout(loginActivity: LoginActivity): Map<Int, List<DepositCacheRecord>> {
    // The L1 records are emptied first. The returned map is the deposit store's data after
    // emptying.
    loginActivity.dataStoreFactory.getL1TransRecords().updateData { emptyMap() }

    return loginActivity.dataStoreFactory.getDepositCacheRecords().updateData { emptyMap() }
}
