/*
 * Supplies wallet and market data in two ways. Most getters block the caller on a coroutine that
 * passes one WalletApi call to RequestHelper.fetchData with the argument 1, and they return that
 * helper's nullable result. Token balances are read straight from the chain through Web3j, one
 * request per token. The class keeps no state beyond its two injected clients.
 */
package app.service

import app.api.WalletApi
import app.asset.TokenAmount
import app.feed.RequestHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.math.BigInteger
import org.web3j.contracts.eip20.generated.ERC20
import org.web3j.protocol.Web3j
import org.web3j.protocol.core.DefaultBlockParameterName
import org.web3j.tx.ClientTransactionManager
import org.web3j.tx.gas.DefaultGasProvider
import timber.log.Timber
import org.meltanor.wallet.app.data.AccountBalances
import org.meltanor.wallet.app.data.AppSyncConf
import org.meltanor.wallet.app.data.GasTracker
import org.meltanor.wallet.app.data.PairPrice
import org.meltanor.wallet.app.data.QuotesItem
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.app.data.TokenPair
import org.meltanor.wallet.app.data.TokenPrice

class UpdateFetcherImpl(
    private val service: WalletApi, private val web3j: Web3j
) : MarketDataSource {


    override fun getSyncConf(): AppSyncConf? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getAppSyncConfig() }, 1)
        }
    }

    override fun getPairPrices(): List<PairPrice>? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getPairPrices() }, 1)
        }
    }

    override fun getBalances(address: String): AccountBalances? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getAccountBalances(address) }, 1)
        }
    }

    override fun getTokenPrices(): List<TokenPrice>? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getTokenPrices() }, 1)
        }
    }

    /**
     * Delegates to getTokenAmounts, so the result is the current on-chain balance of each token,
     * with the same failure handling.
     */
    override fun getHistory(walletAddress: String, tokens: List<Token>) = getTokenAmounts(walletAddress, tokens)

    override fun getTokenAmounts(walletAddress: String, tokens: List<Token>): List<TokenAmount> {
        // Results keep the order of tokens, and an empty list gives an empty result. No
        // runBlocking is used here, so each send() blocks the calling thread directly.
        return tokens.map { token ->
            val manager = ClientTransactionManager(web3j, token.address)
            val erc = ERC20.load(token.address, web3j, manager, DefaultGasProvider())
            try {

                // Native ether is read with eth_getBalance at the latest block. Other tokens use
                // the contract's balanceOf. Both give raw BigInteger amounts.
                if (token.isEth()) {
                    val ethGetBalance = web3j.ethGetBalance(
                        walletAddress, DefaultBlockParameterName.fromString("latest")
                    ).send()
                    TokenAmount(token, ethGetBalance.balance)
                } else {
                    TokenAmount(token, erc.balanceOf(walletAddress).send())
                }
            } catch (t: Throwable) {
                // Any failure is logged and recorded as a zero balance for that token only. The
                // list keeps one entry per token, and a failed read looks like an empty balance.
                Timber.e(t)
                TokenAmount(token, BigInteger.ZERO)
            }


        }
    }

    override fun getTokens(): List<Token>? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getTokens() }, 1)
        }
    }

    override fun getPairs(): List<TokenPair>? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getTokenPairs() }, 1)
        }
    }

    override fun getQuotes(): List<QuotesItem>? {
        return runBlocking(Dispatchers.IO) {
            RequestHelper.fetchData({ service.getQuotes() }, 1)
        }
    }

    override fun getGasTracker(): GasTracker? {
        // This runBlocking gets no IO dispatcher, so the request runs on the calling thread's
        // event loop.
        return runBlocking {
            RequestHelper.fetchData({ service.getGasTracker() }, 1)
        }
    }
}
