/*
 * Runs the screen that moves a token between layer 1 and layer 2, either as a deposit or as a
 * withdrawal. The user picks a token, types an amount and can adjust gas in a popup. The commit
 * button calls confirmTransfer, which builds the data in getConfirmData and checks it in
 * validateConfirmData; withdrawals also get a balance and fee check. showConfirmPopup then checks
 * the balance again and fills the confirm popup, whose button opens the password input, and the
 * password result goes to the view model. All screen state lives in the view model's LiveData, and
 * vMask is shown by prepareView before each popup and hidden again by onReset.
 */
package app.depositwithdraw.coroutines

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.asset.AssetRepository
import app.zalrarel.ZalraRelHelper
import app.service.AppQueries
import app.trans.detail.DepositWithdrawRecordFragment
import account.receive.WalletService
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import org.web3j.tx.gas.StaticGasProvider
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.transaction.depositwithdraw.DepositWithdrawViewModel

/**
 * Every view field is lateinit and is assigned only in onBindViews, so setupObservers, loadData
 * and the click handlers must run after it or they throw UninitializedPropertyAccessException.
 */
class DepositWithdrawFragment : InjectableConfirmFragment<ConfirmData>() {

    private lateinit var toolbar: Toolbar
    private lateinit var ivToRecords: ImageView
    private lateinit var tvFrom: TextView
    private lateinit var tvTo: TextView
    private lateinit var ivSwitch: ImageView
    private lateinit var tvCoin: TextView
    private lateinit var vAreaSelectToken: View
    private lateinit var etAmount: EditText
    private lateinit var tvBalanceDesc: TextView
    private lateinit var tvDescGas: TextView
    private lateinit var tvGas: TextView
    private lateinit var tvModifyGas: TextView
    private lateinit var btnCommit: Button
    /**
     * A dimming layer: prepareView makes it visible before the gas, confirm and success popups,
     * and onReset (also passed to the gas popup as its reset callback) hides it again.
     */
    private lateinit var vMask: View
    private lateinit var tvDescOperation: TextView
    private lateinit var tvAdditionalTips: TextView
    // Helpers
    lateinit var updateInfoGetter: AppQueries
    lateinit var assetRepository: AssetRepository
    lateinit var walletManager: WalletService

    // The base's and the DI component's names for what this screen names otherwise
    private val assetManager get() = assetRepository
    private val tokenAdapter get() = tokenAdapterItems
    private val customContentView get() = confirmContentView
    private val successPopup get() = commitSuccessPopup
    private val passwordInputPopup get() = inputPasswordPopup
    private fun showTokenSelectPopup(isToken1: Boolean) = showTokenSelect(isToken1)
    /**
     * Gives an empty string for data that passes validateConfirmData, and otherwise the validation
     * message, e.g. a zero amount yields the amount_cannot_be_zero text.
     */
    override fun getDisplayName(confirmData: ConfirmData): String = validateConfirmData(confirmData).orEmpty()

    /**
     * Scoped to this fragment, so the view model and its viewModelScope outlive the fragment's
     * view.
     */
    val viewModel: DepositWithdrawViewModel by viewModels()

    // Gas popup, created on first use
    private val zalraRelHelper by lazy {
        ZalraRelHelper(
            requireActivity(),
            requireActivity().applicationContext,
            updateInfoGetter,
            { onReset() },
            { gas: StaticGasProvider -> viewModel.gasProvider.value = gas }
        )
    }

    /**
     * Text from the token popup's search box is passed through unchanged; the view model narrows
     * filteredTokens, which loadData pushes into the adapter.
     */
    override fun onInputChanged(input: String) {
        viewModel.searchQuery.value = input
    }

    /**
     * Reloads assets on every popup show, off the main thread and in viewModelScope, so the load
     * keeps running if the fragment's view is destroyed.
     */
    override fun onPopupShown() {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAssets()
        }
    }

    companion object {
        private const val ARG_LAYER = "layer"
        private const val ARG_TOKEN_ID = "token_id"
    }

    /**
     * Overwritten from the arguments in onBindViews and read by observeState to choose which
     * layer's token to start with.
     */
    private var layer = 1

    override fun getLayoutId(): Int = R.layout.fragment_deposit_withdraw

    override fun getCustomLayoutId(): Int = R.layout.popup_deposit_withdraw_confirm
    /**
     * Exposes the same txHashLive that loadData watches for the success popup.
     */
    override fun getReceiptLiveData(): LiveData<String> {
        return viewModel.txHashLive
    }

    override fun onBindViews(view: View, savedInstanceState: Bundle?) {
        // The layer defaults to 1 both when there are no arguments and when the key is missing.
        layer = arguments?.getInt(ARG_LAYER, 1) ?: 1
        toolbar = view.findViewById(R.id.toolbar)
        ivToRecords = view.findViewById(R.id.iv_files)
        tvFrom = view.findViewById(R.id.tv_from)
        tvTo = view.findViewById(R.id.tv_to)
        ivSwitch = view.findViewById(R.id.iv_switch)
        tvCoin = view.findViewById(R.id.tv_coin)
        vAreaSelectToken = view.findViewById(R.id.v_area_select_token)
        etAmount = view.findViewById(R.id.et_amount)
        tvBalanceDesc = view.findViewById(R.id.tv_balance_desc)
        tvDescGas = view.findViewById(R.id.tv_desc_gas)
        tvGas = view.findViewById(R.id.tv_gas)
        tvModifyGas = view.findViewById(R.id.tv_modify_gas)
        btnCommit = view.findViewById(R.id.btn_commit)
        vMask = view.findViewById(R.id.v_mask)
        tvDescOperation = view.findViewById(R.id.tv_operation)
        tvAdditionalTips = view.findViewById(R.id.tv_additional_tips)

        // Back navigation finishes the whole host activity rather than popping only this fragment.
        this.toolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    override fun setupObservers() {
        ivToRecords.setOnClickListener {
            FragmentContainerActivity.start(
                requireActivity(),
                DepositWithdrawRecordFragment::class
            )
        }

        ivSwitch.setOnClickListener {
            // Taps are ignored until the view model has published both a token and a direction.
            val token = viewModel.selectedToken.value ?: return@setOnClickListener
            val isDeposit = viewModel.isDeposit.value ?: return@setOnClickListener

            // The current direction and token are handed over so the view model can flip from
            // them.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.toggleDirection(isDeposit, token)
            }
        }

        vAreaSelectToken.setOnClickListener {
            // The popup's list comes from filteredTokens, which onInputChanged narrows as the user
            // types.
            showTokenSelectPopup(true)
        }

        etAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                val inputText = s.toString()
                // Text that does not parse is dropped and the last good amount is kept: "abc"
                // changes nothing, "" is published as "0", and "1.5" is published as "1.5".
                if (!inputText.isBlank() && inputText.toBigDecimalOrNull() == null) {
                    return
                } else {
                    viewModel.inputAmount.value = inputText.ifBlank { "0" }
                }
            }
        })

        tvModifyGas.setOnClickListener {
            // The popup needs an anchor, so a tap without a root view does nothing.
            val backgroundView = rootView ?: return@setOnClickListener

            val token = viewModel.selectedToken.value
            if (token == null) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.please_input_right_transfer_data),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // Blocks the click handler until the wallet flow's first emission arrives; only the
            // presence of an address is checked, and it is not passed on.
            val walletInfo = runBlocking { walletManager.currentWallet().first() }
            val address = walletInfo?.address
            if (address == null) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.wallet_data_error),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // The view model's current gas limit estimate is the popup's starting value.
            val info = viewModel.estimatedGasLimit

            // The mask goes up before the popup; the popup's reset callback runs onReset to take
            // it down.
            prepareView()
            zalraRelHelper.showPopup(backgroundView, info)
        }

        btnCommit.setOnClickListener {
            confirmTransfer()
        }
    }

    override fun onConfirmed(confirmData: ConfirmData) {
        // dismiss password input dialog
        if (passwordInputPopup.isShowing) {
            passwordInputPopup.dismiss()
        }

        // While loaded is true, a second confirmation only shows the committing toast and does not
        // call confirm again.
        if (viewModel.loaded) {
            Toast.makeText(
                viewModel.context,
                viewModel.context.getString(R.string.committing),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.confirm(confirmData)
            }
        }
    }

    /**
     * The clicked id is forwarded unchanged and handled off the main thread.
     */
    override fun onButtonClick(id: Int) {
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.selectOption(id)
        }
    }

    override fun observeState() {
        // getInt returns 0 for a missing key, so id is null only when there are no arguments; both
        // null and 0 mean no preset token, e.g. arguments holding only layer lead to
        // reloadDefault(layer).
        arguments?.getInt(ARG_TOKEN_ID).let { id ->
            if (id == null || id == 0) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.reloadDefault(layer)
                }
                return@let
            }

            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.initTokenFromId(id, layer)
            }
        }
    }

    override fun onPasswordConfirmed(password: String, confirmData: ConfirmData) {
        // Same gate as onConfirmed: the password is submitted only while loaded is false.
        if (viewModel.loaded) {
            Toast.makeText(
                viewModel.context,
                viewModel.context.getString(R.string.committing),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.confirmWithPassword(password, confirmData)
            }
        }
    }

    override fun loadData() {
        // Each LiveData drives exactly one view, and viewLifecycleOwner removes the observers when
        // the view is destroyed.
        viewModel.accountTypeLabel.observe(viewLifecycleOwner) { label ->
            tvFrom.text = label
        }

        viewModel.accountTypeHint.observe(viewLifecycleOwner) { hint ->
            tvTo.text = hint
        }

        viewModel.tokenSymbol.observe(viewLifecycleOwner) { symbol ->
            tvCoin.text = symbol
        }

        viewModel.balanceInfo.observe(viewLifecycleOwner) { balanceInfo ->
            tvBalanceDesc.text = balanceInfo
        }

        viewModel.feeLabel.observe(viewLifecycleOwner) { label ->
            tvDescGas.text = label
        }

        viewModel.feeInfo.observe(viewLifecycleOwner) { feeInfo ->
            tvGas.text = feeInfo
        }

        viewModel.feeVisibility.observe(viewLifecycleOwner) { visibility ->
            tvModifyGas.visibility = visibility
        }

        viewModel.descriptionText.observe(viewLifecycleOwner) { description ->
            tvDescOperation.text = description
        }

        viewModel.filteredTokens.observe(viewLifecycleOwner) { list ->
            tokenAdapter.setItems(list)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showSimpleDialog(true)
            } else {
                dismissDialogs()
            }
        }

        viewModel.txHashLive.observe(viewLifecycleOwner) { txHash ->
            if (txHash.isNotBlank()) {
                val root = rootView
                if (root != null) {
                    prepareView()
                    successPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                }
            }
        }

        viewModel.gzksHint.observe(viewLifecycleOwner) { hint ->
            tvAdditionalTips.text = hint
            // GONE rather than INVISIBLE, so a blank hint also frees the tip's layout space.
            tvAdditionalTips.visibility = if (hint.isBlank()) View.GONE else View.VISIBLE
        }
    }

    fun confirmTransfer() {
        // The dialog is shown first; the failure paths dismiss it here, and the success path hands
        // over to showConfirmPopup, which dismisses it when its own checks finish.
        showSimpleDialog()

        val confirmData = getConfirmData()
        if (confirmData == null) {
            // data not ready
            Toast.makeText(
                requireActivity(),
                getString(R.string.please_input_right_transfer_data),
                Toast.LENGTH_SHORT
            ).show()
            dismissDialogs()
            return
        }

        // withdrawals check the layer 2 balance and the fee first
        if (confirmData is WithdrawConfirmData) {
            // The asset load runs on IO; the result is posted back on Main because toasts, dialogs
            // and popups must be touched there.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val assetInfo = assetManager.loadL2Asset(confirmData.token.id)
                var hint: String? = null

                if (assetInfo == null) {
                    hint = getString(R.string.insufficient_balance)
                } else {
                    // The layer 2 balance is converted to base units before being compared with
                    // the amount, which getConfirmData has already converted the same way.
                    if (confirmData.token.intoAmount(assetInfo.amountDecimal) < confirmData.amount) {
                        hint = getString(R.string.insufficient_balance)
                    }

                    // If both checks fail, this assignment comes second, so the fee message wins;
                    // e.g. an amount of 5 base units with a fee of 7 gives -2 and the
                    // insufficient_amount_for_fee hint.
                    val result = confirmData.amount.subtract(confirmData.fee)
                    if (result < BigInteger.ZERO) {
                        hint = getString(R.string.insufficient_amount_for_fee)
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    dismissDialogs()
                    if (hint != null) {
                        Toast.makeText(requireActivity(), hint, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // check final data
                    val h = validateConfirmData(confirmData)
                    if (h == null) {
                        if (rootView != null) {
                            showConfirmPopup(this@DepositWithdrawFragment.customContentView, confirmData)
                        }
                        return@launch
                    } else {
                        Toast.makeText(requireActivity(), h, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                }
            }
            return
        }

        // Deposits skip the early balance check; showConfirmPopup checks their balance before the
        // popup opens.
        val hint = validateConfirmData(confirmData)
        if (hint == null) {
            if (rootView != null) {
                showConfirmPopup(this@DepositWithdrawFragment.customContentView, confirmData)
            }
            return
        } else {
            Toast.makeText(requireActivity(), hint, Toast.LENGTH_SHORT).show()
            dismissDialogs()
            return
        }
    }

    /**
     * Returns null when the data may be sent, otherwise a message. Checks run in order: null or
     * unknown type, then the gZKS withdrawal limit, then a zero amount.
     */
    override fun validateConfirmData(confirmData: ConfirmData?): String? {
        if (confirmData == null) {
            return getString(R.string.please_input_right_transfer_data)
        }

        val amount = when (confirmData) {
            is DepositConfirmData -> {
                confirmData.amount
            }

            is WithdrawConfirmData -> {
                val amount = confirmData.amount
                // gZKS withdrawals must be greater than 10
                if (confirmData.token.isGZks()) {
                    // Together with the next check, this rejects any gZKS withdrawal of 10 or
                    // less: 9.99 fails here, exactly 10 fails on the equality check, and 10.01
                    // passes both.
                    if (confirmData.token.intoDecimal(confirmData.amount) < BigDecimal.valueOf(10L)) {
                        return getString(R.string.gzks_withdraw_limit_hint)
                    }
                    if (confirmData.token.intoDecimal(confirmData.amount).compareTo(BigDecimal.valueOf(10L)) == 0) {
                        return getString(R.string.gzks_withdraw_limit_hint)
                    }
                }
                amount
            }
            else -> return getString(R.string.please_input_right_transfer_data)
        }

        // The amount is in base units, so empty or unparsable input, which getConfirmData turns
        // into zero, ends here with the zero-amount message.
        if (amount == BigInteger.ZERO) {
            return getString(R.string.amount_cannot_be_zero)
        }

        return null
    }

    override fun getConfirmData(): ConfirmData? {
        val input = etAmount
        // Text that is empty or does not parse becomes zero rather than failing, leaving
        // validateConfirmData to reject it later.
        val inputValid = input.text.toString().toBigDecimalOrNull()
        val amount = inputValid ?: BigDecimal.ZERO
        // Returns null whenever the direction, token, wallet, gas info or fee is not ready yet;
        // confirmTransfer turns that null into the please_input_right_transfer_data toast.
        val isDeposit = viewModel.isDeposit.value ?: return null
        val token = viewModel.selectedToken.value ?: return null
        val walletInfo = runBlocking { viewModel.loadWalletInfo() } ?: return null

        if (isDeposit) {
            val gasProvider = viewModel.gasInfo.value ?: return null
            // Despite its name this holds the typed amount as text; it is used both for the label
            // and, through token.intoAmount, for the on-chain value.
            val gasLimitStr = amount.toString()
            val gasPriceStr = gasProvider.gasPrice
            val gasLimitVal = gasProvider.gasLimit
            val ethToken = Token.ethToken()
            val value = token.intoAmount(gasLimitStr)
            val title = viewModel.context.getString(R.string.deposit_from_l1_to_l2)
            val amountLabel = "$gasLimitStr ${token.symbol}"
            val gasLabel = viewModel.context.getString(R.string.gas)
            // The deposit fee is gas price times gas limit, shown in the ETH token's decimal form;
            // e.g. a price of 2 and a limit of 21000 give 42000 base units before conversion.
            val gasFeeInDecimal = gasPriceStr.multiply(gasLimitVal)
            val totalFee = "${ethToken.intoDecimal(gasFeeInDecimal)} ${ethToken.symbol}"
            return DepositConfirmData(
                walletInfo,
                token,
                amount = value,
                gasPrice = gasPriceStr,
                gasLimit = gasLimitVal,
                title = title,
                amountDesc = amountLabel,
                feeDetailDesc = gasLabel,
                totalFeeDesc = totalFee
            )
        } else {

            // The fee stays in the token's base units for the data and is converted to decimal
            // only for the label; the receiver is the sender's own address.
            val fee = viewModel.feeAmount.value ?: return null
            val amountVal = amount.toString()
            val receiver = walletInfo.address
            val value = token.intoAmount(amountVal)
            val feeValue = token.intoDecimal(fee)
            val title = viewModel.context.getString(R.string.withdraw_from_l2_to_l1)
            val amountFee = "$amountVal ${token.symbol}"
            val gasFeeLabel = viewModel.context.getString(R.string.handling_fee)
            val calculatedFee = "$feeValue ${token.symbol}"
            return WithdrawConfirmData(
                sender = walletInfo,
                token = token,
                receiver = receiver,
                amount = value,
                fee = fee,
                title = title,
                amountDesc = amountFee,
                feeDetailDesc = gasFeeLabel,
                totalFeeDesc = calculatedFee
            )
        }
    }

    fun showConfirmPopup(contentView: View, confirmData: ConfirmData) {
        // Shows the loading dialog again for the balance check; every branch below dismisses it on
        // Main.
        showSimpleDialog()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // check token balance
            val asset = when (confirmData) {
                is DepositConfirmData -> {
                    val tokenId = confirmData.token.id
                    assetManager.loadTokenDetail(tokenId)
                }

                is WithdrawConfirmData -> {
                    assetManager.loadL2Asset(confirmData.token.id)
                }
                else -> null
            }

            val amount = when (confirmData) {
                is DepositConfirmData -> confirmData.amount
                is WithdrawConfirmData -> confirmData.amount
                else -> BigInteger.ZERO
            }

            if (asset == null) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(requireActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show()
                    dismissDialogs()
                }
            } else if (asset.token.intoAmount(asset.amountDecimal) < amount) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    Toast.makeText(requireActivity(), getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show()
                    dismissDialogs()
                }
            } else {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    dismissDialogs()
                    // show transfer confirm dialog
                    rootView?.let { root ->
                        prepareView()
                        // The popup is shown first and then filled in; this works because
                        // contentView is the view the base popup already holds.
                        customPopup.showAtLocation(root, Gravity.BOTTOM, 0, 0)
                        val groupActualAmount: Group = contentView.findViewById<Group>(R.id.g_actual_amount)
                        val ivClose: ImageView = contentView.findViewById<ImageView>(R.id.iv_close)
                        val tvDirectionDesc: TextView = contentView.findViewById<TextView>(R.id.tv_direction_desc)
                        val tvFeeType: TextView = contentView.findViewById<TextView>(R.id.tv_desc_fee)
                        val tvFee: TextView = contentView.findViewById<TextView>(R.id.tv_fee)
                        val tvAmount: TextView = contentView.findViewById<TextView>(R.id.tv_amount)
                        val btnConfirm: Button = contentView.findViewById<Button>(R.id.btn_confirm)
                        // Both directions show the sending wallet's address as the receiver.
                        contentView.findViewById<TextView>(R.id.tv_receiver).text = confirmData.getWalletInfo().address

                        if (confirmData is WithdrawConfirmData) {
                            groupActualAmount.visibility = View.VISIBLE
                            val tvActualAmount: TextView = contentView.findViewById<TextView>(R.id.tv_actual_amount)
                            val token = confirmData.token
                            // What arrives on layer 1 is the amount minus the fee, e.g. 5 − 1 = 4
                            // base units, which is shown in decimal form directly followed by the
                            // symbol, with no space.
                            val actual = confirmData.amount.subtract(confirmData.fee)
                            val decimal = token.intoDecimal(actual)
                            tvActualAmount.text = "$decimal${token.symbol}"
                        } else {
                            // INVISIBLE keeps the row's space, so the deposit layout keeps the
                            // same height.
                            groupActualAmount.visibility = View.INVISIBLE
                        }

                        ivClose.setOnClickListener {
                            customPopup.dismiss()
                        }

                        tvDirectionDesc.text = confirmData.getDirectionDesc()
                        tvFeeType.text = confirmData.getFeeTypeDesc()
                        tvFee.text = confirmData.getFeeDesc()
                        tvAmount.text = confirmData.getAmountDesc()

                        // confirm to transfer with password
                        btnConfirm.setOnClickListener {
                            // dismiss this popup
                            customPopup.dismiss()
                            // The password result comes back through onPasswordConfirmed.
                            showPasswordInput(confirmData)
                        }
                    }
                }
            }
        }
    }

    override fun onReset() {
        vMask.visibility = View.INVISIBLE
    }

    override fun onBiometricSuccess() {
        // Clearing the text fires the TextWatcher, which resets the view model's inputAmount to
        // "0" before the refresh.
        etAmount.setText("")
        viewModel.refresh()
    }

    override fun prepareView() {
        // Paired with onReset; every popup path in this class calls this before showing its popup.
        vMask.visibility = View.VISIBLE
    }
}
