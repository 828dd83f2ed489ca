/*
 * Wraps one page of transaction records and their pagination so paging code can read both through
 * the PaginatedData interface.
 */
package org.meltanor.wallet.app.data

import androidx.annotation.Keep
import app.base.ui.PaginatedData
import kotlinx.serialization.Serializable
import org.meltanor.wallet.network.data.Pagination

@Keep
@Serializable
data class TransRecordData(
    @get:JvmName("pagination") val pagination: Pagination,
    @get:JvmName("records") val data: List<TransRecord>
) : PaginatedData<TransRecord> {
    override fun getPagination(): Pagination = pagination

    override fun getData(): List<TransRecord> = data
}
