/*
 * Wipes both cached record stores through the fragment's data store factory, reusing the two
 * change-password clearing reducers.
 */
package app.settings

import org.meltanor.wallet.app.data.DepositCacheRecord

class ChangePasswordLogoutCoroutine(val holder: ChangePasswordFragment) {

    // Clears the cached L1 transaction and deposit records
    suspend fun run(): Map<Int, List<DepositCacheRecord>> {
        holder.dataStoreFactory.getL1TransRecords().updateData(ChangePasswordClearL1Coroutine)
        // L1 records are cleared first; only the deposit store's updated value, an empty map, is
        // returned.
        return holder.dataStoreFactory.getDepositCacheRecords().updateData(ChangePasswordClearDepositCoroutine)
    }
}
