/*
 * Reads the stored locale info once, defaulting to a fresh UserLocaleInfo.
 */
package app.application

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.first
import org.meltanor.wallet.manager.UserLocaleInfo

suspend fun DataStore<UserLocaleInfo>.UserLocaleCoroutine() =
    data.first() ?: UserLocaleInfo()
