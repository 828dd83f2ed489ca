/*
 * Turns extension functions from app.home.list and a wallet-service member into plain calls, under
 * the names the swap coroutines use. Each one forwards its arguments and returns the callee's
 * result.
 */
package app.exchange.ui

import account.receive.WalletService
import app.home.list.fetchDealsDefault
import app.home.list.fetchTickersDefault
import app.home.list.roundDecimal
import app.home.list.roundDecimalString
import app.service.AppQueries
import java.math.BigDecimal
import org.meltanor.wallet.main.exchange.SwapViewModel

/*
 * The names the swap coroutines call, for the members that hold them under other names.
 */
internal fun WalletService.walletInfoFlow() = walletFlow()

internal fun fetchDealsDefault(queries: AppQueries) = queries.fetchDealsDefault()

internal fun fetchTickersDefault(queries: AppQueries) = queries.fetchTickersDefault()

internal fun roundDecimal(value: BigDecimal, decimal: Int) = value.roundDecimal(decimal)

internal fun roundDecimalString(value: String, decimal: Int) = value.roundDecimalString(decimal)

/**
 * The swap repository is whatever the view model holds as meltaNorWallet.
 */
internal val SwapViewModel.swapRepository get() = meltaNorWallet
