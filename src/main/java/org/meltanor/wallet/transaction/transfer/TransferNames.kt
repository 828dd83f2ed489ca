package org.meltanor.wallet.transaction.transfer

import f.a.a.repository.AppRepository
import org.meltanor.wallet.app.data.L1TransRecord

/** The names the transfer view models use, joined to the declarations that hold them. */
internal val AppRepository.l1TransRecords get() = getL1TransRecords()

internal fun L1TransRecord(
    updatedTimeMillis: Long,
    tokenId: Int,
    amount: String,
    gasPrice: String,
    gasLimit: String,
    hash: String
) = L1TransRecord(timestamp = updatedTimeMillis, tokenId = tokenId, amount = amount, gasPrice = gasPrice, gasLimit = gasLimit, txHash = hash)
