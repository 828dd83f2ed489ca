/*
 * Stores a submitted deposit in the persisted deposit cache, a map from token id to that token's
 * list of deposit records.
 */
package app.depositwithdraw.coroutines

import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel
import java.math.BigInteger

internal suspend fun DepositWithdrawViewModel.deposit(
    token0: Token, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger, txHash: String
) {
    dataStoreFactory.getDepositCacheRecords().updateData {
        // A token with no earlier records starts from an empty list, and each call appends one
        // more record.
        val arr = it[token0.id] ?: listOf()
        val arr1 = arr.toMutableList()
        // The timestamp is in whole seconds, e.g. 12345 ms gives 12, and the amount is kept both
        // raw and in decimal form.
        arr1.add(
            DepositCacheRecord(
                System.currentTimeMillis() / 1000,
                token0.id,
                token0.symbol,
                amount.toString(),
                token0.intoDecimal(amount).toString(),
                gasPrice.toString(),
                gasLimit.toString(),
                txHash
            )
        )
        // The new map starts as a copy of the current one, so other tokens' lists stay as they are
        // and only this id is replaced.
        val map = it.toMutableMap()
        map[token0.id] = arr1
        map
    }
}
