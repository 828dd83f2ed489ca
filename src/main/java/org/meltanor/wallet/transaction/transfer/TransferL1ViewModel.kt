/*
 * Drives the layer-1 transfer screen through a chain of LiveData. load posts the token and a gas
 * price, and tupleMediator joins them with the recipient. TransferTupleObserver turns each triple
 * into an estimated gas provider, mergedGasProvider lets a custom provider win, and
 * GasFeeFormatter renders the fee text. doTransfer checks that the ETH balance covers the gas
 * cost, sends through meltanorWallet, stores an L1TransRecord and posts the hash. Work runs in
 * viewModelScope on the IO dispatcher, so every LiveData write here uses postValue.
 */
package org.meltanor.wallet.transaction.transfer

import android.accounts.NetworkErrorException
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.locale.MeltaNorOperations
import app.service.AppQueries
import account.receive.WalletService
import app.state.ThirdSourceTripleObserver
import app.state.GasEstimator
import app.state.PairObserver
import app.state.ReversedPairObserver
import app.state.ReversedTripleObserver
import app.state.SettingsRepository
import app.state.Tuple2
import app.state.Tuple3
import app.state.TripleObserver
import app.transaction.transfer.BaseTransferViewModel
import app.transaction.transfer.ConfirmData
import app.transaction.transfer.TransferL1ConfirmData
import app.transaction.transfer.TransferL1PasswordCommitJob
import f.a.a.error.TokenNotInitException
import f.a.a.repository.AppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.wallet.R
import org.meltanor.wallet.app.data.L1TransRecord
import org.meltanor.wallet.app.data.Token
import timber.log.Timber
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Transfer screen model: combines the chosen token, recipient and gas price into a gas estimate,
 * shows the fee, and sends the transfer.
 */
class TransferL1ViewModel(
    override val context: Context,
    private val assetManager: AssetRepository,
    override val walletManager: WalletService,
    override val updateInfoGetter: AppQueries,
    private val meltanorWallet: MeltaNorOperations,
    private val appStateHelper: SettingsRepository,
    private val dataStoreFactory: AppRepository,
    val gasEstimateHelper: GasEstimator
) : BaseTransferViewModel<ConfirmData>() {


    override val transferRepository: AssetRepository get() = assetManager

    /**
     * Set true when load or doTransfer starts and set back to false on their return and
     * caught-failure paths; exposed read-only as loadingView.
     */
    val loadingState = MutableLiveData<Boolean>()
    val loadingView: LiveData<Boolean> = loadingState

    /**
     * Gas price as load computes it: the tracker's proposed price times 10^9, truncated to an
     * integer, so 12.5 becomes 12500000000.
     */
    private val gasPrice = MutableLiveData<BigInteger>()

    /**
     * Recipient address; it is a source of tupleMediator, so a change can lead to a new gas
     * estimate.
     */
    val toAddress = MutableLiveData<String>()
    /**
     * Joins token, recipient and gas price into one triple, with an observer on each source. A change
     * to any of them can produce a new triple.
     */
    private val tupleMediator: LiveData<Tuple3<Token, String, BigInteger>> = MediatorLiveData<Tuple3<Token, String, BigInteger>>().apply {
        addSource(selectedToken, TripleObserver<Token>(this, selectedToken, toAddress, gasPrice))
        addSource(toAddress,ReversedTripleObserver<String>(this, selectedToken,toAddress,gasPrice))
        addSource(gasPrice, ThirdSourceTripleObserver(this, selectedToken, toAddress, gasPrice))
    }

    /**
     * Holds estimates: for each triple, TransferTupleObserver launches a gas estimate on the IO
     * dispatcher that can reach this mediator, so a result arrives after its triple does.
     */
    private val gasProvider: LiveData<StaticGasProvider> = MediatorLiveData<StaticGasProvider>().apply {
        addSource(tupleMediator, TransferTupleObserver(this, this@TransferL1ViewModel))
    }

    /**
     * Gas provider set by the user; while it holds a value, GasProviderObserver ignores new
     * estimates.
     */
    val customGasProvider = MutableLiveData<StaticGasProvider>()

    /**
     * Example: an estimate arrives while no custom value is set and is shown; a custom value then
     * replaces it; clearing the custom value to null posts null, and the next estimate is shown
     * again.
     */
    val mergedGasProvider: LiveData<StaticGasProvider> = MediatorLiveData<StaticGasProvider>().apply {
        addSource(gasProvider, GasProviderObserver(this, this@TransferL1ViewModel))
        addSource(customGasProvider, GasProviderForwarder(this))
    }

    /**
     * Pairs the selected token with the merged gas provider, with an observer on each source, as
     * input for the fee text.
     */
    private val transferState: LiveData<Tuple2<Token, StaticGasProvider>> = MediatorLiveData<Tuple2<Token, StaticGasProvider>>().apply {
        addSource(selectedToken, PairObserver<Token>(this, selectedToken, mergedGasProvider))
        addSource(mergedGasProvider, ReversedPairObserver<StaticGasProvider>(this, selectedToken, mergedGasProvider))
    }

    /**
     * Runs GasFeeFormatter on each pair on the main thread, giving text such as 0.00042ETH.
     */
    private val gasFeeText: LiveData<String> = Transformations.map(transferState, GasFeeFormatter)

    override val tokenLabel: LiveData<String>
        get() = gasFeeText

    private val txHash = MutableLiveData<String>()
    /**
     * Returns the string doTransfer got back from meltanorWallet, which is posted even when it is
     * blank.
     */
    override val feeLabel: LiveData<String>
        get() = txHash


    /**
     * Runs load on the IO dispatcher; load posts its results, so it does not need the main thread.
     */
    override fun onTokenSelected(tokenId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            load(tokenId)
        }
    }



    /**
     * Prefers the id of the token updateInfoGetter reports as selected and falls back to the saved
     * default. Because load saves each successfully loaded id as that default, the fallback is the
     * last token loaded.
     */
    override fun reload() {
        viewModelScope.launch(Dispatchers.IO) {
            val token = updateInfoGetter.getSelectedToken()
            val target = token?.id ?: run {
                val p = appStateHelper.loadTransConf().defaultTransferTokenId
                p
            }
            load(target)
        }
    }


    /**
     * The cast throws ClassCastException for any ConfirmData that is not a TransferL1ConfirmData.
     */
    override fun confirm(confirmData: ConfirmData) {
        doTransfer(confirmData as TransferL1ConfirmData)
    }

    override fun transfer(password: String, confirmData: ConfirmData) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = { TransferL1PasswordCommitJob(this@TransferL1ViewModel,password,confirmData as TransferL1ConfirmData)() }
        )
    }


    override fun isLayer1(): Boolean {
        return true
    }

    fun doTransfer(confirmData: TransferL1ConfirmData) {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(true)
             val ethAssetCoroutine = assetManager.getAssetL1(
                false
            )
            // With no ETH entry in the layer-1 assets, including when getAssetL1 returns null, the
            // gas cannot be paid and the send stops.
            val ethAsset = ethAssetCoroutine?.assetItems?.find { it.token.isEth() }
            if (ethAsset == null) {
                loadingState.postValue(false)
                showToast(R.string.not_enough_gas)
                Timber.d("eth asset not get")
                return@launch
            }
            // Example: gasPrice 20000000000 and gasLimit 21000 give 420000000000000, which
            // intoDecimal on the ETH token turns into the decimal compared with amountDecimal
            // below.
            val gas =
                BigInteger(confirmData.gasPrice).multiply(BigInteger(confirmData.gasLimit))
            val gasDecimal = ethAsset.token.intoDecimal(gas)
            // The balance must exceed the gas cost; a balance exactly equal to it is rejected.
            if (ethAsset.amountDecimal <= gasDecimal) {
                loadingState.postValue(false)
                showToast(R.string.not_enough_gas)
                Timber.d("not enough gas(${ethAsset.amountDecimal}), gasPrice: ${confirmData.gasPrice}, gasLimit: ${confirmData.gasLimit}, gasDecimal: ${gasDecimal}")
                return@launch
            }
            try {
                // The string returned by estimateFee is used as the transaction hash; a blank
                // result stores no record.
                val hash = meltanorWallet.estimateFee(
                    confirmData.token,
                    confirmData.toAddress,
                    BigInteger(confirmData.amount),
                    BigInteger(confirmData.gasPrice),
                    BigInteger(confirmData.gasLimit)
                )
                if (hash.isNotBlank()) {
                    // Save record
                    dataStoreFactory.l1TransRecords.updateData {
                        val tokenId = confirmData.token.id
                        val newTransRecords = (it[tokenId] ?: emptyList()).toMutableList()
                        newTransRecords.add(
                            L1TransRecord(
                                updatedTimeMillis = System.currentTimeMillis(),
                                tokenId = confirmData.token.id,
                                amount = confirmData.amount,
                                gasPrice = confirmData.gasPrice,
                                gasLimit = confirmData.gasLimit,
                                hash = hash
                            )
                        )
                        it.toMutableMap().also { data ->
                            data[tokenId] = newTransRecords
                        }
                    }
                }
                txHash.postValue(hash)
                loadingState.postValue(false)
            } catch (e: Throwable) {
                Timber.e(e)
                showToast(R.string.network_error)
                loadingState.postValue(false)
            }
        }
    }


    suspend fun load(tokenId: Int) {
        try {
            loadingState.postValue(true)
            // A missing token or gas tracker throws here, and the catch below shows a network
            // error toast in both cases.
            val loadTokenTask = updateInfoGetter.getToken(tokenId) ?: throw TokenNotInitException()
            selectedToken.postValue(loadTokenTask)

            val tracker = updateInfoGetter.getGasTracker()
                ?: throw NetworkErrorException("fetch gas tracker error")
            val gp =
                BigDecimal(tracker.propose_gas_price).multiply(BigDecimal.TEN.pow(9))
                    .toBigInteger()

            gasPrice.postValue(gp)
            // Resets the amount to 0 whenever a token is loaded, so the amount from a previous
            // token does not carry over.
            amountResetSource.postValue("0")

            // Save default transfer token
            val conf = appStateHelper.loadTransConf()
            appStateHelper.saveTransConf(
                conf.copy(defaultTransferTokenId = tokenId)
            )
            loadingState.postValue(false)
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(R.string.network_error)
            loadingState.postValue(false)
        }
    }


}
