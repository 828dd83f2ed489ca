/*
 * Builds the deposit and withdraw history for the current wallet. fetchPage asks the record API
 * for both types by wallet address, and mapItems turns each record into a view item whose status
 * comes from the factory. toViewItems then adds locally cached deposits that fetched data does not
 * yet show, newest first. On the first call, removeChainedCacheForNewCacheMap drops cached
 * deposits already present in fetched data and writes the pruned cache back to the data store. The
 * result is kept in cachedRecords and reused by later calls.
 */
package org.meltanor.wallet.transaction.records

import android.content.Context
import account.receive.WalletService
import app.base.ui.BaseLoadListViewModel
import app.base.ui.PaginatedData
import org.meltanor.wallet.network.MeltaNorResponse
import app.home.list.formatDate
import app.home.list.roundDecimalString
import app.home.list.toMapByKey
import app.api.TxRecordApi
import f.a.a.repository.AppRepository
import app.trans.view.DepositWithdrawViewItem
import app.trans.view.TransViewItemFactory
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.DepositCacheRecord
import org.meltanor.wallet.app.data.TransRecord
import org.meltanor.wallet.wallet.data.WalletInfo
import java.text.SimpleDateFormat
import java.util.Date

class DepositWithdrawListViewModel(private val context: Context,
                            private val service: TxRecordApi,
                            private val walletManager: WalletService,
                            private val transViewConverter: TransViewItemFactory,
                            private val dataStoreFactory: AppRepository) : BaseLoadListViewModel<TransRecord, DepositWithdrawViewItem>() {
    override fun getContext() = context

    /**
     * Null until the first toViewItems call, then holds the pruned cache for the life of the view
     * model, so cache entries stored later are not seen.
     */
    private var cachedRecords: List<DepositCacheRecord>? = null

    override suspend fun mapItems(items: List<TransRecord>): List<DepositWithdrawViewItem> {
        return items.filter {
            it is TransRecord.DepositRecord || it is TransRecord.WithdrawRecord
        }.map {
            // For each item the wallet flow is read again, using the first valid wallet's address,
            // or an empty string when the flow ends with none.
            val viewItem = transViewConverter.createItem(
                it,
                // 只取有效的钱包地址
                walletManager.walletFlow().filter { info -> info.isValid() }.firstOrNull()?.address ?: ""
            )
            when (it) {
                is TransRecord.DepositRecord -> {
                    DepositWithdrawViewItem(
                        record = it,
                        desc = it.token.symbol + " " + context.getString(R.string.deposit_to) + "L2",
                        createAtDesc = SimpleDateFormat("MM/dd HH:mm:ss").format(Date(it.created_at * 1000)),
                        status = viewItem.status,
                        statusIconResId = viewItem.statusIconRes,
                        amount = it.amount
                    )
                }
                is TransRecord.WithdrawRecord -> {
                    DepositWithdrawViewItem(
                        record = it,
                        desc = it.token.symbol + " " + context.getString(R.string.withdraw_to) + "L1",
                        createAtDesc = SimpleDateFormat("MM/dd HH:mm:ss").format(Date(it.created_at * 1000)),
                        status = viewItem.status,
                        statusIconResId = viewItem.statusIconRes,
                        amount = it.amount
                    )
                }
                else -> throw IllegalStateException("type error")
            }
        }
    }

    override fun toViewItems(allFetchedItems: List<DepositWithdrawViewItem>): List<DepositWithdrawViewItem> {
        if (null == cachedRecords) {
            // runBlocking holds the calling thread until the store has been read and written.
            cachedRecords = runBlocking {
                removeChainedCacheForNewCacheMap(allFetchedItems).flatMap {
                    it.value
                }
            }
        }
        // With no cached entries, the fetched list is returned in its given order, without
        // sorting.
        if (cachedRecords?.isEmpty() == true) {
            return allFetchedItems
        }
        val cacheViewItems = cachedRecords?.map {
            // A DepositRecord is built with only a hash and a time, which is enough for the map
            // key and the comparator. The item shows as submitted and has no icon.
            val record = TransRecord.DepositRecord(
                tx_hash = it.txHash,
                created_at = it.create_at
            )
            DepositWithdrawViewItem(
                record = record,
                desc = it.symbol + " " + context.getString(R.string.deposit_to) + "L2",
                createAtDesc = formatDate(it.create_at * 1000, "MM/dd HH:mm:ss"),
                status = context.getString(R.string.submitted),
                amount = roundDecimalString(it.amountDecimal, 6),
                statusIconResId = 0
            )
        } ?: emptyList()
        val cacheMap = cacheViewItems.toMapByKey {
            it.record.tx_hash
        }
        // Any hash left in this set after the loop has no fetched match and is appended. For
        // example, cache {A, B} with fetched A leaves B. This match is case-sensitive, unlike the
        // pruning step.
        val cachedHashSet = cacheMap.keys.toMutableSet()
        allFetchedItems.forEach {
            cachedHashSet.contains(it.record.tx_hash)
            cachedHashSet.remove(it.record.tx_hash)
        }
        // 去掉交易链上查到的，剩下的就是应该需要显示到列表上的
        val temp = allFetchedItems.toMutableList()
        cachedHashSet.forEach {
            val item = cacheMap[it]
            if (null != item) {
                temp.add(item)
            }
        }
        temp.sortWith(CreatedAtDescComparator)
        return temp
    }

    suspend fun removeChainedCacheForNewCacheMap(allFetchedItems: List<DepositWithdrawViewItem>): Map<Int, List<DepositCacheRecord>> {
        // 从列表中的条目里查找出 DepositRecord，获取它的token id和txHash
        // 从cache中取出token id对应的cache item list，如果有该cache item的txHash则移除这个cachha item
        val cacheMap = dataStoreFactory.depositCacheRecords.data.firstOrNull()?.toMutableMap() ?: mutableMapOf()
        allFetchedItems.filter {
            it.record is TransRecord.DepositRecord
        }.forEach {
            val tid = (it.record as TransRecord.DepositRecord).token.id
            val hash = it.record.tx_hash
            // Only fetched deposits of the same token id prune a list, ignoring hash case. A list
            // that ends up empty stays under its key.
            cacheMap[tid]?.let { list ->
                val newList = list.filter { depositCacheRecord ->
                    hash.equals(depositCacheRecord.txHash, ignoreCase = true).not()
                }
                cacheMap[tid] = newList
            }
        }
        // 更新到DataStore
        dataStoreFactory.depositCacheRecords.updateData {
            return@updateData cacheMap
        }
        return cacheMap
    }
    private object CreatedAtDescComparator : Comparator<DepositWithdrawViewItem> {
        override fun compare(o1: DepositWithdrawViewItem?, o2: DepositWithdrawViewItem?): Int {
            // Both items and their created_at must be non-null, or the !! throws. For o1 at 100
            // and o2 at 200, diff is -100 and the result is 1, so o1 sorts after o2 and larger
            // times come first.
            val diff = o1?.record?.created_at!! - o2?.record?.created_at!!
            return when {
                diff < 0 -> 1
                diff > 0 -> -1
                else -> 0
            }
        }
    }

    /**
     * Returns a lambda, so the wallet is read only when the lambda runs. It takes the first
     * emitted wallet, whether valid or not.
     */
    override suspend fun fetchPage(offset: Int, limit: Int): suspend () -> MeltaNorResponse<PaginatedData<TransRecord>> = {
        val wallet = walletManager.walletFlow().first()
        service.getTransRecordsByType("Deposit|Withdraw",
            wallet.address, offset, limit
        ) as MeltaNorResponse<PaginatedData<TransRecord>>
    }
}
