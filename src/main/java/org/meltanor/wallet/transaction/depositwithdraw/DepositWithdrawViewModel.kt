/*
 * Holds the state of the deposit and withdraw screen and drives it from coroutines that post to
 * LiveData. reloadToken is the core load. It posts the labels for the chosen direction and reads
 * the balance. It then either builds a gas provider from the tracker's proposed price and an
 * estimated limit, or fetches the server's withdraw fee, and finally saves the token as the
 * default. feeInfo and filteredTokens are MediatorLiveData that recompute from their sources, so
 * the fee text follows gasInfo or feeAmount and the shown list follows the search text. Several
 * actions hand their work to imported helper coroutines, and a successful withdrawal calls refresh
 * to reload the same token and direction.
 */
package org.meltanor.wallet.transaction.depositwithdraw

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.api.WalletApi
import app.asset.AssetRepository
import app.depositwithdraw.coroutines.ConfirmData
import app.depositwithdraw.coroutines.DepositConfirmData
import app.depositwithdraw.coroutines.DoDepositTask
import app.depositwithdraw.coroutines.WithdrawConfirmData
import app.depositwithdraw.coroutines.bioPass
import app.depositwithdraw.coroutines.initToken
import app.depositwithdraw.coroutines.passwordCommitCoroutine
import app.depositwithdraw.coroutines.reloadCoroutine
import app.depositwithdraw.coroutines.reloadDefaultCoroutine
import app.depositwithdraw.coroutines.searchTokenPopup
import app.exchange.ui.TokenPriceData
import app.locale.MeltaNorOperations
import app.service.AppQueries
import app.service.AppStore
import app.state.GasEstimator
import app.state.PriceConverter
import app.state.SettingsRepository
import f.a.a.error.TokenNotInitException
import f.a.a.repository.AppRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.Token
import org.web3j.tx.gas.StaticGasProvider
import timber.log.Timber
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Locale

/**
 * Deposit (L1 to L2) and withdraw (L2 to L1) screen model: the chosen token and direction, its
 * balance on the sending layer, the fee (L1 gas for a deposit, the server's withdraw fee in the
 * token for a withdrawal), the token list, and the commit of either.
 */
class DepositWithdrawViewModel(
    @JvmField val context: Context,
    @JvmField val assetManager: AssetRepository,
    val appStateHelper: SettingsRepository,
    @JvmField val walletManager: WalletService,
    private val walletService: WalletApi,
    private val priceConverter: PriceConverter,
    private val meltaNorOperations: MeltaNorOperations,
    val updateInfoGetter: AppQueries,
    val dataStoreFactory: AppRepository,
    private val appStore: AppStore,
    private val gasEstimator: GasEstimator
) : ViewModel() {

    /** True while a load or a commit runs. */
    val loading = MutableLiveData<Boolean>()
    /**
     * Read-only view for observers; it is the same object as loading, so both names see the same
     * values.
     */
    val isLoading: LiveData<Boolean> = loading

    /** Set while a commit runs, so a second tap says "committing". */
    @Volatile
    var loaded = false

    /**
     * Inputs of the screen; reloadToken posts isDeposit as true for a deposit and false for a
     * withdrawal.
     */
    val selectedToken = MutableLiveData<Token>()
    val isDeposit = MutableLiveData<Boolean>()
    val inputAmount = MutableLiveData<String>()

    /**
     * Texts posted by reloadToken: accountTypeLabel names the sending layer and accountTypeHint
     * the receiving one, e.g. "L1" and "L2" for a deposit.
     */
    val tokenSymbol = MutableLiveData<String>()
    val balanceInfo = MutableLiveData<String>()
    val accountTypeLabel = MutableLiveData<String>()
    val accountTypeHint = MutableLiveData<String>()
    val feeLabel = MutableLiveData<String>()
    /**
     * Holds View.VISIBLE for a deposit and View.GONE for a withdrawal.
     */
    val feeVisibility = MutableLiveData<Int>()
    val descriptionText = MutableLiveData<String>()
    /**
     * Non-empty only for a withdrawal of a token whose isGZks is true.
     */
    val gzksHint = MutableLiveData<String>()

    /** Gas of a deposit: the estimate, or the custom choice of the gas popup (gasProvider). */
    val gasInfo = MutableLiveData<StaticGasProvider>()
    /**
     * Same object as gasInfo, so a custom gas written here also recomputes feeInfo.
     */
    @JvmField val gasProvider: MutableLiveData<StaticGasProvider> = gasInfo
    /**
     * Gas limit of the deposit; it starts at 300000 and is replaced by the estimate on each
     * deposit load.
     */
    var estimatedGasLimit: BigInteger = BigInteger.valueOf(300000)

    /** Withdraw fee in the token's base units. */
    val feeAmount = MutableLiveData<BigInteger>()

    /** Fee text: the deposit's gas in ETH, or the withdraw fee in the token. */
    val feeInfo = MediatorLiveData<String>().apply {
        // Deposit case: the fee is gasPrice × gasLimit in ETH base units, e.g. 20000000000 ×
        // 300000 = 6000000000000000, turned into a decimal by the ETH token.
        addSource(gasInfo) { gas ->
            if (isDeposit.value == true && gas != null) {
                val eth = Token.createEthToken()
                value = "${eth.intoDecimal(gas.gasPrice.multiply(gas.gasLimit)).toPlainString()} ${eth.symbol}"
            }
        }
        // Withdraw case: it needs the selected token, and if none is set yet when the fee arrives
        // the text stays as it was.
        addSource(feeAmount) { fee ->
            val token = selectedToken.value
            if (isDeposit.value == false && fee != null && token != null) {
                value = "${token.intoDecimal(fee).toPlainString()} ${token.symbol}"
            }
        }
    }

    @JvmField val txHash = MutableLiveData<String>()
    val txHashLive: LiveData<String> = txHash

    val searchQuery = MutableLiveData<String>()
    val tokenList = MutableLiveData<List<TokenPriceData>>()
    /**
     * A new list is filtered with the current query and a new query filters the current list; a
     * query that comes before any list does nothing.
     */
    val filteredTokens = MediatorLiveData<List<TokenPriceData>>().apply {
        addSource(tokenList) { value = filter(it, searchQuery.value) }
        addSource(searchQuery) { keyword -> tokenList.value?.let { value = filter(it, keyword) } }
    }

    private fun filter(tokens: List<TokenPriceData>, keyword: String?): List<TokenPriceData> {
        // Case-insensitive substring match on the symbol. A null, empty or blank keyword returns
        // the whole list. For example " eth " becomes "ETH" and matches "WETH".
        val key = keyword?.trim().orEmpty().uppercase(Locale.getDefault())
        return if (key.isBlank()) tokens else tokens.filter { it.symbol.uppercase(Locale.getDefault()).contains(key) }
    }

    /**
     * Launched on Main because a toast needs the main thread, so this can be called from IO
     * coroutines.
     */
    fun showToast(@StringRes resId: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun reload(tokenId: Int, isDeposit: Boolean) = reloadToken(tokenId, isDeposit)

    /** Loads the token in the direction: balance on the sending layer and the fee. */
    suspend fun reloadToken(tokenId: Int, isDeposit: Boolean) {
        // Posted because this runs off the main thread; it is cleared after the try whether the
        // load succeeded or failed.
        loading.postValue(true)
        try {
            // An unknown id jumps to the catch, which shows the network error toast and leaves the
            // labels unchanged.
            val token = updateInfoGetter.getToken(tokenId) ?: throw TokenNotInitException()
            this.isDeposit.postValue(isDeposit)
            selectedToken.postValue(token)
            tokenSymbol.postValue(token.symbol)
            accountTypeLabel.postValue(if (isDeposit) "L1" else "L2")
            accountTypeHint.postValue(if (isDeposit) "L2" else "L1")
            descriptionText.postValue(context.getString(if (isDeposit) R.string.deposit else R.string.withdraw))
            feeLabel.postValue(context.getString(if (isDeposit) R.string.gas else R.string.handling_fee))
            feeVisibility.postValue(if (isDeposit) View.VISIBLE else View.GONE)
            gzksHint.postValue(if (!isDeposit && token.isGZks) context.getString(R.string.gzks_withdraw_limit_hint) else "")
            // The balance is read with loadTokenDetail for a deposit and updateToken for a
            // withdrawal; a null asset is shown as 0.
            val asset = if (isDeposit) assetManager.loadTokenDetail(token.id) else assetManager.updateToken(token.id)
            balanceInfo.postValue("${context.getString(R.string.available_balance)}: ${asset?.amountDecimal ?: BigDecimal.ZERO} ${token.symbol}")
            val address = walletManager.walletFlow().first().address
            if (isDeposit) {
                val tracker = updateInfoGetter.gasTracker
                // The proposed price is scaled by 10^9 and truncated to an integer, e.g. "25.5"
                // becomes 25500000000.
                val gasPrice = BigDecimal(tracker.propose_gas_price).multiply(BigDecimal.TEN.pow(9)).toBigInteger()
                estimatedGasLimit = gasEstimator.estimateDepositGas(token, address)
                gasInfo.postValue(StaticGasProvider(gasPrice, estimatedGasLimit))
            } else {
                // The server's withdraw fee for this address is converted by intoAmount into the
                // token's base units.
                feeAmount.postValue(token.intoAmount(walletService.getTransFee(address).data!!.withdraw))
            }
            // Reached only when every step above succeeded, so only a token that loaded becomes
            // the saved default.
            appStateHelper.saveTransConf(appStateHelper.loadTransConf().copy(defaultDepositWithdrawTokenId = tokenId))
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(R.string.network_error)
        }
        loading.postValue(false)
    }

    /**
     * reloadDefault, initTokenFromId, selectOption and loadAssets pass their work to the imported
     * coroutines and return what those return.
     */
    suspend fun reloadDefault(layer: Int) = reloadDefaultCoroutine(this, layer)

    suspend fun initTokenFromId(tokenId: Int, layer: Int) = initToken(tokenId, layer)

    suspend fun selectOption(tokenId: Int) = reloadCoroutine(this, tokenId)

    suspend fun loadAssets() = searchTokenPopup()

    /** Biometric confirm: commits without the password. */
    suspend fun confirm(data: ConfirmData) = bioPass(data)

    suspend fun confirmWithPassword(password: String, data: ConfirmData) = passwordCommitCoroutine(this, password, data)

    @Suppress("UNCHECKED_CAST")
    suspend fun launchTransaction(data: DepositConfirmData) {
        // DoDepositTask is cast to a suspending block and run on IO; withContext waits for it, so
        // the caller resumes only after the task ends.
        withContext(Dispatchers.IO, DoDepositTask(this, data, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Sends the signed withdrawal to the own L1 address; the hash goes to txHash. */
    suspend fun doWithdraw(data: WithdrawConfirmData) {
        try {
            // first() waits for the first hash the flow emits; any failure, including an empty
            // flow, lands in the catch.
            val hash = meltaNorOperations.withdrawToL1(data.toEthAddress, data.token, data.amount, data.fee).first()
            txHash.postValue(hash)
            // After a successful send, reloads the balance and fee of the same token.
            refresh()
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(R.string.commit_fail)
        }
    }

    /** Reloads the selected token in the current direction. */
    fun refresh() {
        // Does nothing until both a token and a direction have been loaded.
        val token = selectedToken.value ?: return
        val deposit = isDeposit.value ?: return
        viewModelScope.launch(Dispatchers.IO) { reloadToken(token.id, deposit) }
    }
}
