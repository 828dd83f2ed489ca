package app.contract

import org.web3j.crypto.Credentials
import org.web3j.protocol.Web3j
import org.web3j.tx.Contract
import org.web3j.tx.gas.ContractGasProvider

/** A loaded deposit contract (no binary: it is only called, never deployed from here). */
abstract class BaseDepositContract(
    address: String,
    web3j: Web3j,
    credentials: Credentials,
    gasProvider: ContractGasProvider
) : Contract("", address, web3j, credentials, gasProvider)
