/*
 * Reducer that discards stored L1 records, returning an empty map.
 */
package app.settings

import org.meltanor.wallet.app.data.L1TransRecord

val SettingsClearL1Coroutine: suspend (Map<Int, List<L1TransRecord>>) -> Map<Int, List<L1TransRecord>> = {
    emptyMap()
}
