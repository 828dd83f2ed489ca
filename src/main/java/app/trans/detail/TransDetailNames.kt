/*
 * These extensions only forward. They expose WalletService, WalletInfo, AppQueries,
 * TransDetailFragment members and the rounding helpers under the names the detail renderers call,
 * and they add no logic of their own.
 */
package app.trans.detail

import account.receive.WalletService
import android.widget.LinearLayout
import app.home.list.roundDecimalString
import app.home.list.roundEffectiveString
import app.service.AppQueries
import app.trans.view.TransViewItemFactory
import kotlinx.coroutines.flow.Flow
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.wallet.data.WalletInfo

// The names the detail renderers use for the fragment's members and the shared helpers.

internal val WalletService.walletInfo: Flow<WalletInfo> get() = walletFlow()

/**
 * Returns the same walletFlow() as the walletInfo property and as getWalletInfoFlow below.
 */
internal fun WalletService.walletInfoFlow(): Flow<WalletInfo> = walletFlow()

internal fun WalletService.getWalletInfoFlow(): Flow<WalletInfo> = walletFlow()

internal val WalletInfo.isValid: Boolean get() = isValid()

internal fun AppQueries.getTokenById(id: Int): Token? = getToken(id)

internal fun TransDetailFragment.getUpdateInfoGetter(): AppQueries = updateInfoGetter

internal fun TransDetailFragment.getWalletManager(): WalletService = walletManager

internal fun TransDetailFragment.getTransViewConverter(): TransViewItemFactory = transViewConverter

internal val TransDetailFragment.contentLayout: LinearLayout get() = getContentLayout()

/**
 * When the caller passes no statusIcon, 0 is used.
 */
internal fun TransDetailFragment.Companion.createRow(
    fragment: TransDetailFragment, start: String, end: String, statusIcon: Int = 0
) = fragment.createRow(start, end, statusIcon)

internal fun TransDetailFragment.Companion.getContentLayout(fragment: TransDetailFragment) = fragment.getContentLayout()

/**
 * Without this JvmName, the extension would compile to roundDouble(double, int) in this file's
 * class, the same signature as the top-level roundDouble below.
 */
@JvmName("roundDoubleOf")
internal fun Double.roundDouble(decimal: Int) = app.home.list.roundDouble(this, decimal)

internal fun roundDouble(value: Double, decimalLength: Int) = app.home.list.roundDouble(value, decimalLength)

/**
 * Because the call uses receiver syntax, the name can only match the imported String extension, so
 * this function does not call itself.
 */
internal fun roundEffectiveString(value: String, scale: Int) = value.roundEffectiveString(scale)

/**
 * Resolves the same way as roundEffectiveString above: the receiver call picks the imported
 * extension.
 */
internal fun roundDecimalString(value: String, decimal: Int) = value.roundDecimalString(decimal)
