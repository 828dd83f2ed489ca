package app.contract

import org.web3j.abi.datatypes.Address
import org.web3j.abi.datatypes.Function
import org.web3j.abi.datatypes.generated.Uint104
import org.web3j.crypto.Credentials
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.RemoteFunctionCall
import org.web3j.protocol.core.methods.response.TransactionReceipt
import org.web3j.tx.Contract
import org.web3j.tx.gas.ContractGasProvider
import java.math.BigInteger

/**
 * The layer-1 deposit contract of the layer-2 network:
 * depositETH(address franklinAddr) payable, depositERC20(address token, uint104 amount, address franklinAddr).
 */
class DepositContract(
    address: String,
    web3j: Web3j,
    credentials: Credentials,
    gasProvider: ContractGasProvider
) : BaseDepositContract(address, web3j, credentials, gasProvider) {

    /** Sends a call of the function with weiValue as the transaction value (depositETH). */
    public override fun executeRemoteCallTransaction(
        function: Function,
        weiValue: BigInteger
    ): RemoteFunctionCall<TransactionReceipt> = super.executeRemoteCallTransaction(function, weiValue)

    fun depositERC20(token: String, amount: BigInteger, franklinAddr: String): RemoteFunctionCall<TransactionReceipt> =
        executeRemoteCallTransaction(
            Function("depositERC20", listOf(Address(token), Uint104(amount), Address(franklinAddr)), emptyList())
        )

    companion object {
        fun load(address: String, web3j: Web3j, credentials: Credentials, gasProvider: ContractGasProvider): BaseDepositContract =
            DepositContract(address, web3j, credentials, gasProvider)
    }
}
