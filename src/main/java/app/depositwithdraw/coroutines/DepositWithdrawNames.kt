/*
 * Gives DepositWithdrawFragment the constructors and helpers it calls, under the names it uses.
 * The two confirm-data builders pass their arguments unchanged to the DepositConfirmData and
 * WithdrawConfirmData constructors, reached through private aliases. The extensions forward to
 * AssetRepository, WalletService and Token members.
 */
package app.depositwithdraw.coroutines

import account.receive.WalletService
import app.asset.AssetRepository
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.wallet.data.WalletInfo
import java.math.BigInteger

/** The names DepositWithdrawFragment uses, joined to the declarations that hold them. */
private typealias DepositData = DepositConfirmData
private typealias WithdrawData = WithdrawConfirmData

fun DepositConfirmData(
    walletInfo: WalletInfo, token: Token, amount: BigInteger, gasPrice: BigInteger, gasLimit: BigInteger,
    title: String, amountDesc: String, feeDetailDesc: String, totalFeeDesc: String
): DepositConfirmData = DepositData(walletInfo, token, amount, gasPrice, gasLimit, title, amountDesc, feeDetailDesc, totalFeeDesc)

fun WithdrawConfirmData(
    sender: WalletInfo, token: Token, receiver: String, amount: BigInteger, fee: BigInteger,
    title: String, amountDesc: String, feeDetailDesc: String, totalFeeDesc: String
): WithdrawConfirmData = WithdrawData(sender, token, receiver, amount, fee, title, amountDesc, feeDetailDesc, totalFeeDesc)

/** The layer 2 asset of a token. */
suspend fun AssetRepository.loadL2Asset(tokenId: Int) = updateToken(tokenId)

/**
 * Returns the wallet service's own flow, not a snapshot of the current wallet.
 */
fun WalletService.currentWallet() = walletFlow()

fun Token.isGZks(): Boolean = isGZks

fun Token.Companion.ethToken(): Token = Token.createEthToken()
