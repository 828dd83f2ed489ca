/*
 * Runs the layer 2 transfer screen on top of BaseTransferViewModel. reload and onTokenSelected
 * load a token on IO, and transfer and confirm send one. load reads the token and asks the server
 * for the transfer fee for the wallet's address. It converts the fee into base units and posts the
 * fee amount and text, the limit hint and a reset of the amount. transferState is true for the
 * whole of each load and send. The base class's tokenLabel carries the fee text and its feeLabel
 * the transaction hash.
 */
package org.meltanor.wallet.transaction.transfer

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.api.WalletApi
import app.asset.AssetRepository
import app.locale.MeltaNorOperations
import app.service.AppQueries
import app.service.AppStore
import app.state.PriceConverter
import app.state.SettingsRepository
import app.transaction.transfer.BaseTransferViewModel
import app.transaction.transfer.ConfirmData
import app.transaction.transfer.TransferL2ConfirmData
import app.transaction.transfer.TransferL2PasswordCommitJob
import f.a.a.error.TokenNotInitException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import timber.log.Timber
import java.math.BigInteger

/**
 * Transfer screen model on layer 2: the chosen token, the server's transfer fee in that token, and
 * the signed transfer sent through the wallet operations.
 */
class TransferL2ViewModel(
    override val context: Context,
    private val assetManager: AssetRepository,
    val meltaNorWallet: MeltaNorOperations,
    override val walletManager: WalletService,
    private val walletService: WalletApi,
    private val priceConverter: PriceConverter,
    private val appStateHelper: SettingsRepository,
    override val updateInfoGetter: AppQueries,
    private val appStore: AppStore
) : BaseTransferViewModel<ConfirmData>() {

    /**
     * The base class reads assets through this name.
     */
    override val transferRepository: AssetRepository get() = assetManager

    /** True while a load or a transfer runs; the password check posts false on a refusal. */
    val transferState = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = transferState

    /** The transfer fee in the selected token's base units. */
    val feeAmount = MutableLiveData<BigInteger>()

    val gzksLimitHint = MutableLiveData<String>()

    private val feeText = MutableLiveData<String>()
    override val tokenLabel: LiveData<String> get() = feeText

    private val txHash = MutableLiveData<String>()
    override val feeLabel: LiveData<String> get() = txHash

    override fun reload() {
        viewModelScope.launch(Dispatchers.IO) {
            // A token already selected elsewhere takes priority over the saved default transfer
            // token.
            val target = updateInfoGetter.selectedToken?.id ?: appStateHelper.loadTransConf().defaultTransferTokenId
            load(target)
        }
    }

    /**
     * position is passed to load as the token id.
     */
    override fun onTokenSelected(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            load(position)
        }
    }

    override fun transfer(password: String, data: ConfirmData) {
        viewModelScope.launch(Dispatchers.IO) {
            // Password path: the job receives this model, the password and data cast to
            // TransferL2ConfirmData, and is invoked at once.
            TransferL2PasswordCommitJob(this@TransferL2ViewModel, password, data as TransferL2ConfirmData)()
        }
    }

    /**
     * Path without a password: the transfer is sent at once.
     */
    override fun confirm(data: ConfirmData) {
        viewModelScope.launch(Dispatchers.IO) {
            doTransfer(data as TransferL2ConfirmData)
        }
    }

    override fun isLayer1(): Boolean = false

    suspend fun load(tokenId: Int) {
        try {
            transferState.postValue(true)
            val token = updateInfoGetter.getToken(tokenId) ?: throw TokenNotInitException()
            selectedToken.postValue(token)
            val address = walletManager.walletFlow().first().address
            val fee = token.intoAmount(walletService.getTransFee(address).data!!.transfer)
            feeAmount.postValue(fee)
            feeText.postValue("${token.intoDecimal(fee).toPlainString()} ${token.symbol}")
            gzksLimitHint.postValue(if (token.isGZks) context.getString(R.string.gzks_withdraw_limit_hint) else "")
            // Resets the amount to "0", and only after every step above has succeeded.
            amountResetSource.postValue("0")
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(R.string.network_error)
        }
        transferState.postValue(false)
    }

    /** Sends the signed transfer; the hash goes out through feeLabel, the receipt of the screen. */
    suspend fun doTransfer(data: TransferL2ConfirmData) {
        transferState.postValue(true)
        try {
            // amount and fee are parsed as integer strings of base units; a non-numeric string
            // throws into the catch, like a failed send.
            val hash = meltaNorWallet.transfer(data.toAddress, data.token, BigInteger(data.amount), BigInteger(data.fee)).first()
            txHash.postValue(hash)
        } catch (e: Throwable) {
            Timber.e(e)
            showToast(R.string.network_error)
        }
        transferState.postValue(false)
    }
}
