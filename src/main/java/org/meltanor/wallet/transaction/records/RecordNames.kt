package org.meltanor.wallet.transaction.records

import app.home.list.roundDecimalString
import f.a.a.repository.AppRepository

/** The names the record view models use, joined to the declarations that hold them. */
internal val AppRepository.depositCacheRecords get() = getDepositCacheRecords()

internal fun roundDecimalString(value: String, decimal: Int) = value.roundDecimalString(decimal)
