/*
 * Builds and validates the L2 transfer request from the address and amount fields, turning them
 * into TransferL2ConfirmData with the selected token and fee. Loading starts in observeState, and
 * loadData shows the view model's loading flag as a simple dialog and its limit hint in the extra
 * tips view. checkConfirmDataForErrMsg returns the first error message it finds, or null when the
 * data passes.
 */
package app.transaction.transfer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import account.receive.WalletService
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.BigInteger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.transfer.TransferL2ViewModel
import app.state.AddressValidator

@AndroidEntryPoint
class TransferL2Fragment : L2ConfirmFragment<TransferL2ViewModel, ConfirmData>() {
    companion object

    @Inject
    lateinit var walletManager: WalletService
    @get:JvmName("transferL2ViewModel")
    private val viewModel: TransferL2ViewModel by viewModels()

    /**
     * Set in onBindViews; the hint observer in loadData writes to it, so binding has to come
     * first.
     */
    private lateinit var tvAdditionalTips: TextView


    override  fun loadData() {
        super.loadData()
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it) {
                showSimpleDialog()
            } else {
                dismissSimpleDialog()
            }
        }
        viewModel.gzksLimitHint.observe(viewLifecycleOwner) {
            tvAdditionalTips.text = it
        }
    }

    override fun checkConfirmDataForErrMsg(confirmData: Any?): String? {
        // Callers must pass TransferL2ConfirmData; any other type makes this cast throw.
        confirmData as TransferL2ConfirmData
        if (!AddressValidator.isValidAddress(confirmData.toAddress)) {
            return getString(R.string.please_input_correct_address)
        }

        // The amount string is parsed as an integer, so "0" yields the zero-amount message.
        confirmData.amount.toBigInteger().let {
            if (it.compareTo(BigInteger.ZERO) == 0) {
                return getString(R.string.amount_cannot_be_zero)
            }
        }

        (runBlocking { WalletAddressJob(this@TransferL2Fragment)() } ?: "").apply {
            // The own address comes from a blocking WalletAddressJob call, with null becoming an
            // empty string; matching ignores case, so "AbC" equals "abc".
            if(equals(confirmData.toAddress, true)) {
                return getString(R.string.cannot_send_to_yourself)
            }
        }

        return null
    }

    override fun getConfirmData(): ConfirmData? {
        val toAddress = etToAddress.text.toString()
        // An empty or unparsable amount field becomes zero rather than failing here.
        val amount = etAmount.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
        return viewModel.run {
            // Yields null until both selectedToken and feeAmount have values.
            selectedToken.value?.let { token-> feeAmount.value?.let { feeAmount ->
                val willSend = token.intoAmount(amount)
                TransferL2ConfirmData(
                    token,
                    toAddress,
                    willSend.toString(),
                    "${token.intoDecimal(willSend)} ${token.symbol}",
                    // fee for display
                    "${token.intoDecimal(feeAmount).stripTrailingZeros().toPlainString()} ${token.symbol}",
                    // raw fee
                    feeAmount.toString()
                )
            }}
        }
    }

    override fun observeState() {
        // Bundle.getInt gives 0 for a missing key, so reload only runs when arguments is null;
        // otherwise the init job runs on the IO dispatcher.
        arguments?.getInt("token_id")?.let { tokenId-> viewModel.viewModelScope.launch(Dispatchers.IO) {
            TransferL2InitJob(viewModel, tokenId)()
        }
        } ?: run { viewModel.reload() }

    }

    override fun getViewModel(): TransferL2ViewModel = viewModel

    override fun onBindViews(view: View, savedInstanceState: Bundle?) {
        super.onBindViews(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_to_alert)
            .visibility = View.VISIBLE
        tvAdditionalTips = view.findViewById<TextView>(R.id.tv_additional_tips)
            .apply { visibility = View.VISIBLE }
    }

    override fun isFastAccount(): Boolean = true
}
