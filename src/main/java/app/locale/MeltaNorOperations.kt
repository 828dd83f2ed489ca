package app.locale

import account.receive.WalletService
import app.api.WalletApi
import app.liquidity.remove.AddLiquidityConfirmData
import app.liquidity.remove.RemoveLiquidityConfirmData
import app.login.crypto.CredentialsSigner
import app.login.crypto.MusigSigner
import f.a.a.error.ServerResponseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.meltanor.wallet.account.data.EthSignature
import org.meltanor.wallet.account.data.Signature
import org.meltanor.wallet.account.data.TxAddLiquidity
import org.meltanor.wallet.account.data.TxAddLiquidityData
import org.meltanor.wallet.account.data.TxRemoveLiquidity
import org.meltanor.wallet.account.data.TxRemoveLiquidityData
import org.meltanor.wallet.account.data.TxSwap
import org.meltanor.wallet.account.data.TxSwapData
import org.meltanor.wallet.account.data.TxTransfer
import org.meltanor.wallet.account.data.TxTransferData
import org.meltanor.wallet.account.data.TxWithdraw
import org.meltanor.wallet.account.data.TxWithdrawData
import org.meltanor.wallet.network.MeltaNorResponse
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.wallet.data.WalletInfo
import org.web3j.abi.FunctionEncoder
import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint256
import org.web3j.tx.RawTransactionManager
import java.math.BigInteger

/**
 * The wallet's operations. On layer 2 each one builds its Tx* payload, signs it with the layer-2
 * key (MusigSigner) and with an Ethereum message signature (CredentialsSigner), and POSTs it to
 * `tx`; the flow emits the transaction hash, or fails with ServerResponseException. On layer 1 a
 * transfer is signed locally and sent through web3j.
 */
class MeltaNorOperations(
    private val walletManager: WalletService,
    private val service: WalletApi,
) {

    private class Account(
        val wallet: WalletInfo,
        val accountId: Int,
        val nonce: Int,
        val ethSigner: CredentialsSigner,
        val musigSigner: MusigSigner,
    )

    // Signers of the wallet in use, keyed by its private key; dropped by reset and close.
    private var signers: Triple<String, CredentialsSigner, MusigSigner>? = null

    fun walletInfoFlow(): Flow<WalletInfo> = walletManager.walletFlow()

    fun reset() {
        signers = null
    }

    fun close() {
        reset()
    }

    private suspend fun account(): Account {
        val wallet = walletManager.walletFlow().first()
        if (!wallet.isValid()) throw IllegalStateException("no wallet")
        val cached = signers?.takeIf { it.first == wallet.privateKeyStr }
            ?: CredentialsSigner(wallet.privateKeyStr).let { eth ->
                Triple(wallet.privateKeyStr, eth, MusigSigner.fromEthSigner(eth))
            }.also { signers = it }
        val info = result(service.getAccountInfo(wallet.address))
        return Account(wallet, info.accountId, info.nonce, cached.second, cached.third)
    }

    private fun <T : Any> result(response: MeltaNorResponse<out T?>): T {
        val data = response.data
        if (!response.success || data == null) {
            throw ServerResponseException(response.error)
        }
        return data
    }

    private val json = Json { encodeDefaults = true }

    /**
     * The layer-2 signature goes over the transaction's JSON, then the Ethereum signature over
     * the JSON of the transaction that carries it, as it is sent.
     */
    private fun <T> signed(serializer: KSerializer<T>, tx: T, a: Account, withSignature: (Signature) -> T): Pair<T, EthSignature> {
        val signedTx = withSignature(a.musigSigner.sign(json.encodeToString(serializer, tx).toByteArray()))
        return signedTx to a.ethSigner.signMessage(json.encodeToString(serializer, signedTx), true)
    }

    /** Swaps amountIn of tokenIn for at least amountOutMin of tokenOut through the pair. */
    fun swap(
        pairAddress: String,
        tokenIn: Token,
        tokenOut: Token,
        amountIn: String,
        amountOutMin: String,
        feeIn: String,
    ): Flow<String> = flow {
        val a = account()
        val tx = TxSwap(
            accountId = a.accountId, from = a.wallet.address, to = pairAddress,
            tokenIn = tokenIn.id, tokenOut = tokenOut.id, amountIn = amountIn,
            amountOutMin = amountOutMin, feeIn = feeIn, chainId = CHAIN_ID, nonce = a.nonce,
        )
        val (signedTx, eth) = signed(TxSwap.serializer(), tx, a) { tx.copy(signature = it) }
        val body = TxSwapData(signedTx, eth)
        emit(result(service.submitSwap(body)))
    }

    /** Adds liquidity to the pair of the confirm data. */
    fun transfer2(data: AddLiquidityConfirmData): Flow<String> = flow {
        val a = account()
        val tx = TxAddLiquidity(
            accountId = a.accountId, from = a.wallet.address, to = data.pair.address,
            tokenA = data.tokenA.id, tokenB = data.tokenB.id, tokenLiquidity = data.pair.id,
            amountADesired = data.amountA.toString(), amountBDesired = data.amountB.toString(),
            amountAMin = data.amountAMin.toString(), amountBMin = data.amountBMin.toString(),
            feeA = data.feeA.toString(), feeB = data.feeB.toString(), chainId = CHAIN_ID, nonce = a.nonce,
        )
        val (signedTx, eth) = signed(TxAddLiquidity.serializer(), tx, a) { tx.copy(signature = it) }
        val body = TxAddLiquidityData(signedTx, eth)
        emit(result(service.submitAddLiquidity(body)))
    }

    /** Removes amountLiquidity of the pair's liquidity tokens. */
    fun withdraw(data: RemoveLiquidityConfirmData): Flow<String> = flow {
        val a = account()
        val tx = TxRemoveLiquidity(
            accountId = a.accountId, from = a.wallet.address, to = data.pair.address,
            tokenA = data.tokenA.id, tokenB = data.tokenB.id, tokenLiquidity = data.pair.id,
            amountAMin = data.amountAMin.toString(), amountBMin = data.amountBMin.toString(),
            amountLiquidity = data.amountLiquidity.toString(), feeA = data.feeA.toString(),
            feeB = data.feeB.toString(), chainId = CHAIN_ID, nonce = a.nonce,
        )
        val (signedTx, eth) = signed(TxRemoveLiquidity.serializer(), tx, a) { tx.copy(signature = it) }
        val body = TxRemoveLiquidityData(signedTx, eth)
        emit(result(service.submitRemoveLiquidity(body)))
    }

    /** Transfers amount of token to another layer-2 account. */
    fun transfer(to: String, token: Token, amount: BigInteger, fee: BigInteger): Flow<String> = flow {
        val a = account()
        val tx = TxTransfer(
            accountId = a.accountId, from = a.wallet.address, to = to, token = token.id,
            amount = amount.toString(), fee = fee.toString(), chainId = CHAIN_ID, nonce = a.nonce,
        )
        val (signedTx, eth) = signed(TxTransfer.serializer(), tx, a) { tx.copy(signature = it) }
        val body = TxTransferData(signedTx, eth)
        emit(result(service.submitTransfer(body)))
    }

    /** Withdraws amount of token from layer 2 to the layer-1 address to. */
    fun withdrawToL1(to: String, token: Token, amount: BigInteger, fee: BigInteger): Flow<String> = flow {
        val a = account()
        val tx = TxWithdraw(
            accountId = a.accountId, from = a.wallet.address, to = to, token = token.id,
            amount = amount.toString(), fee = fee.toString(), chainId = CHAIN_ID, nonce = a.nonce,
        )
        val (signedTx, eth) = signed(TxWithdraw.serializer(), tx, a) { tx.copy(signature = it) }
        val body = TxWithdrawData(signedTx, eth)
        emit(result(service.submitWithdraw(body)))
    }

    /**
     * Sends a layer-1 transfer of amount (base units) to the address and returns its hash: ETH as
     * the value of the transaction, any other token through its ERC-20 transfer(address,uint256).
     */
    suspend fun estimateFee(
        token: Token,
        to: String,
        amount: BigInteger,
        gasPrice: BigInteger,
        gasLimit: BigInteger,
    ): String {
        val wallet = walletManager.walletFlow().first()
        val web3 = walletManager.getWeb3()
        val manager = RawTransactionManager(
            web3, CredentialsSigner(wallet.privateKeyStr).credentials, web3.ethChainId().send().chainId.toLong()
        )
        val sent = if (token.isEth) {
            manager.sendTransaction(gasPrice, gasLimit, to, "", amount)
        } else {
            val data = FunctionEncoder.encode(Function("transfer", listOf(Address(to), Uint256(amount)), emptyList()))
            manager.sendTransaction(gasPrice, gasLimit, token.address, data, BigInteger.ZERO)
        }
        if (sent.hasError()) throw IllegalStateException(sent.error.message)
        return sent.transactionHash ?: ""
    }

    companion object {
        const val CHAIN_ID = 1
    }
}
