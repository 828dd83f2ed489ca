/*
 * Drives the layer-1 transfer form: it forwards valid typed addresses to TransferL1ViewModel,
 * selects the token passed in the arguments or else reloads, and builds and checks the data shown
 * before sending. Confirmation data exists only once both a selected token and a merged gas
 * provider are present. The gas editor popup is built lazily on first use, since it needs the host
 * activity, and opens only when a token is selected and the wallet has an address.
 */
package app.transaction.transfer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import app.zalrarel.ZalraRelHelper
import app.service.AppQueries
import app.state.AddressValidator
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.math.BigDecimal
import java.math.BigInteger
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.transfer.TransferL1ViewModel

class TransferL1Fragment : L1ConfirmFragment<TransferL1ViewModel, ConfirmData>() {
    @Inject
    lateinit var updateInfoGetter: AppQueries

    @Inject
    lateinit var walletManager: WalletService

    val transferL1ViewModel: TransferL1ViewModel by viewModels()

    override fun getViewModel(): TransferL1ViewModel
        = transferL1ViewModel

    /**
     * Lazy because requireActivity only works once the fragment is attached; the first gas-edit
     * click creates it.
     */
    private val gasModifier: ZalraRelHelper by lazy {
        ZalraRelHelper(
            requireActivity(),
            requireActivity().applicationContext,
            updateInfoGetter,
            CloseAction(this),
            GasProviderCallback(this)
        )
    }

    override fun isFastAccount(): Boolean
        = false

    override fun loadData() {
        super.loadData()
        // Tied to viewLifecycleOwner, so the loading dialog observer is removed with the view
        // rather than the fragment.
        transferL1ViewModel.loadingView.observe(viewLifecycleOwner, Observer { shouldShow: Boolean ->
            if (shouldShow) {
                showSimpleDialog()
            } else {
                dismissDialogs()
            }
        })
    }

    override fun setupObservers() {
        super.setupObservers()

        etToAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                if (s == null) return
                val text = s.toString()
                // Only text that passes AddressValidator is posted, so editing into an invalid
                // address leaves the last valid toAddress in the view model.
                if (AddressValidator.isValidAddress(text)) {
                    if (AddressValidator.isValidAddress(text)) {
                        transferL1ViewModel.toAddress.postValue(text)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        tvModifyGas.setOnClickListener(GasEditClickListener(this))
    }

    override fun observeState() {
        // Bundle.getInt yields 0 when the key is absent, so tokenId is null only when there are no
        // arguments at all; otherwise index 0 is selected.
        val tokenId = arguments?.getInt("token_id")
        if (tokenId != null) {
            val transferViewModel = transferL1ViewModel
            // onTokenSelected runs on the IO dispatcher rather than the main thread.
            transferViewModel.viewModelScope.launch(Dispatchers.IO) {
                transferViewModel.onTokenSelected(tokenId)
            }
        } else {
            transferL1ViewModel.reload()
        }
    }

    /**
     * An invalid address is reported first; a valid address with a nonzero amount returns null,
     * meaning no error; amount "0" gives the zero-amount message.
     */
    override fun checkConfirmDataForErrMsg(info: Any?): String? {
        val confirmData = info as TransferL1ConfirmData
        var id = 0
        if (!AddressValidator.isValidAddress(confirmData.toAddress)) {
            id = R.string.please_input_correct_address
        } else if (BigInteger(
                confirmData.amount
            ).compareTo(BigInteger.ZERO) != 0
        ) {
            return null
        } else {
            id = R.string.amount_cannot_be_zero
        }
        return getString(id)
    }

    override fun getConfirmData(): TransferL1ConfirmData? {
        val to = etToAddress.text.toString()
        // Unparsable or empty input counts as zero, which checkConfirmDataForErrMsg then rejects
        // as a zero amount.
        val amount = etAmount.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        val token = transferL1ViewModel.selectedToken.value
        val gasProvider = transferL1ViewModel.mergedGasProvider.value

        if (token != null && gasProvider != null) {
            val amountBig = token.intoAmount(amount)
            val gasPrice = gasProvider.gasPrice
            val gasLimit = gasProvider.gasLimit
            val amountText = "${token.intoDecimal(amountBig)} ${token.symbol}"
            // The fee is gas price times gas limit, shifted 18 decimal places; price 20000000000
            // and limit 21000 give 420000000000000, shown as "0.00042ETH".
            val feeAmount = gasPrice.multiply(gasLimit)
            val feeText = BigDecimal(feeAmount).divide(
                BigDecimal.TEN.pow(
                    18
                )
            ).toString() + "ETH"

            return TransferL1ConfirmData(
                token,
                to,
                amountBig.toString(),
                amountText,
                feeText,
                gasPrice.toString(),
                gasLimit.toString()
            )
        }
        // Returns null while the token or the merged gas provider has not been loaded yet.
        return null
    }

    class GasEditClickListener(private val fragment: TransferL1Fragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val rootView = fragment.view ?: return
            val token = fragment.transferL1ViewModel.selectedToken.value
            if (token == null) {
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getString(R.string.please_input_right_transfer_data),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Blocks the calling thread until the wallet flow emits once or completes empty.
                val wallet = runBlocking { fragment.walletManager.walletFlow().firstOrNull() }
                if (wallet?.address != null) {
                    val gasProvider = fragment.transferL1ViewModel.mergedGasProvider.value
                    // Uses the merged provider's limit when one exists, otherwise starts the popup
                    // from 50000.
                    val gasLimit = gasProvider?.gasLimit ?: BigInteger("50000")
                    // prepareView runs before showPopup, so the popup opens over a view that has
                    // already been prepared.
                    fragment.prepareView()
                    fragment.gasModifier.showPopup(rootView, gasLimit)
                } else {
                    Toast.makeText(
                        fragment.requireActivity(),
                        fragment.getString(R.string.wallet_data_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    companion object {
    }
}
