package app.transaction.transfer

import app.asset.AssetRepository
import app.exchange.ui.TokenPriceData
import app.home.list.fetchDealsDefault
import app.service.AppQueries
import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel

/** TokenPriceData with the argument names the transfer popup passes, joined to its constructor. */
internal fun TokenPriceData(id: Int, symbol: String, icon: String, balance: String): TokenPriceData =
    app.exchange.ui.TokenPriceData(id, symbol, icon, balance)

internal fun BaseTransferViewModel<*>.getUpdateInfoGetter(): AppQueries = updateInfoGetter

internal fun BaseTransferViewModel<*>.getTransferRepository(): AssetRepository = transferRepository

internal fun fetchDealsDefault(queries: AppQueries) = queries.fetchDealsDefault()

internal fun queryLayer1Assets(repository: AssetRepository) = repository.getAssetL1(false)

internal fun queryLayer2Assets(repository: AssetRepository) = repository.getAssetL2(false)

/** The loading state, under the name the password job posts it by. */
internal val TransferL1ViewModel.transferState get() = loadingState

/** The gas-fee text and the transaction hash, under the getter names the transfer screen calls. */
internal fun BaseTransferViewModel<*>.getTokenLabel() = tokenLabel

internal fun BaseTransferViewModel<*>.getFeeLabel() = feeLabel
