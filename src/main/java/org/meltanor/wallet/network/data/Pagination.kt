/*
 * Serializable paging metadata, with every field defaulting to zero when absent.
 */
package org.meltanor.wallet.network.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Pagination(
  val total: Int = 0,
  val start: Int = 0,
  val limit: Int = 0
)
