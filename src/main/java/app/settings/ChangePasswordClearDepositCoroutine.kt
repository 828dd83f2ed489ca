/*
 * Reducer that ignores the stored deposit map and returns an empty one.
 */
package app.settings

import org.meltanor.wallet.app.data.DepositCacheRecord

val ChangePasswordClearDepositCoroutine: suspend (Map<Int, List<DepositCacheRecord>>) -> Map<Int, List<DepositCacheRecord>> = {
    emptyMap()
}
