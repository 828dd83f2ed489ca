package app.confirm.popup

import android.app.ActionBar
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ItemAdapter
import app.base.ui.BaseFragment
import app.exchange.ui.TokenPriceData
import app.state.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import timber.log.Timber
import java.util.concurrent.Executor

/**
 * Base confirm page with token selection, password/biometric confirmation and commit-success popups
 */
abstract class BaseConfirmFragment<ConfirmData : Any> : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Every lazy view and popup here calls requireActivity, so its first access must happen while
     * the fragment is attached, or it throws.
     */
    private val tokenAdapter by lazy { TokenPriceAdapter(this, requireActivity()) }

    // token select popup
    private val selectPopupContent: View by lazy {
        val content =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_select_token, null)
        val close = content.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener(PopupCancelListener(this))
        val rvList = content.findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rvList.adapter = tokenAdapter
        content
    }

    /**
     * First access inflates the select popup content; lazy keeps this to a single text watcher.
     */
    protected val searchInput: EditText by lazy {
        val et = selectPopupContent.findViewById<EditText>(R.id.et_search)
        et.doAfterTextChanged { onInputChanged(it.toString()) }
        et
    }

    protected val selectPopup: PopupWindow by lazy {
        val popup = PopupWindow(
            selectPopupContent,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )
        // Focusable so the search field can take keyboard input, and the background lets outside
        // touches dismiss it. Every popup below uses the same setup.
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom
        popup.setOnDismissListener(SelectPopupDismissListener(this))
        popup
    }

    /**
     * Records which side the select popup is picking for; showTokenSelect sets it before the popup
     * opens.
     */
    protected var isTokenOne: Boolean = true

    // Custom confirm popup, inflated from the subclass layout
    private val customContentView: View by lazy {
        LayoutInflater.from(requireActivity()).inflate(getCustomLayoutId(), null)
    }

    /**
     * The subclass must assign this before first use, or reading it throws.
     */
    lateinit var appStateHelper: SettingsRepository

    abstract fun getCustomLayoutId(): Int

    abstract fun loadData()

    abstract fun prepareView()

    abstract fun setupObservers()

    abstract fun observeState()

    abstract fun getDisplayName(confirmData: ConfirmData): String

    abstract fun getReceiptLiveData(): LiveData<String>

    protected val customPopup: PopupWindow by lazy {
        val popup = PopupWindow(
            customContentView,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom
        popup.setOnDismissListener(CustomPopupDismissListener(this))
        popup
    }

    protected val tokenAdapterItems: ItemAdapter<TokenPriceData>
        get() = tokenAdapter

    // for biometric
    private val biometricManager by lazy {
        BiometricManager.from(requireActivity())
    }

    /**
     * Read once on first use, so enrolment changes after that are not seen while this fragment
     * lives.
     */
    val authenticatorStatus by lazy { biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG) }

    // password confirm popup
    protected val inputPasswordView: View by lazy {
        val input =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_input_password, null)
        val close = input.findViewById<ImageView>(R.id.iv_close)
        close.setOnClickListener(DialogDismissClickListener(this))
        input
    }

    protected val inputPasswordPopup: PopupWindow by lazy {
        val popup = PopupWindow(
            inputPasswordView,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom
        popup.setOnDismissListener(PasswordClearDismissListener(this))
        popup
    }

    // set up biometric
    private val biometricExecutor by lazy { ContextCompat.getMainExecutor(requireActivity()) }

    /**
     * build() throws without negative button text when device credentials are not allowed.
     * Confirmation makes passive biometrics still need a tap.
     */
    private val promptInfo by lazy {
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.login))
            .setSubtitle(getString(R.string.login_using_biometric_credential))
            .setNegativeButtonText(getString(R.string.login_using_password))
            .setConfirmationRequired(true)
            .build()
    }

    // Commit success popup
    private val successView: View by lazy {
        val view = LayoutInflater.from(requireActivity())
            .inflate(R.layout.popup_commit_success, null)
        val confirm = view.findViewById<Button>(R.id.btn_confirm)
        val close = view.findViewById<ImageView>(R.id.iv_close)
        // successPopup is read only on click, after it has been built around this view, so the two
        // lazies do not recurse.
        confirm.setOnClickListener { successPopup.dismiss() }
        close.setOnClickListener { successPopup.dismiss() }
        view
    }

    private val successPopup: PopupWindow by lazy {
        val popup = PopupWindow(
            successView,
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT,
            true
        )
        popup.isFocusable = true
        popup.setBackgroundDrawable(BitmapDrawable())
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom
        popup.setOnDismissListener(SuccessPopupDismissListener(this))
        popup
    }

    // Let subclass provide UI bindings
    protected abstract fun onBindViews(view: View, savedInstanceState: Bundle?)

    // Subclasses provide data retrieval
    protected abstract fun getConfirmData(): ConfirmData?

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        onBindViews(view, savedInstanceState)
        // A non-blank receipt means the transaction was committed. LiveData replays its latest
        // value when the view is recreated.
        getReceiptLiveData().observe(viewLifecycleOwner, Observer { receipt ->
            if (receipt.isNotBlank()) {
                Timber.d("tx success: $receipt")
                inputPasswordPopup.dismiss()
                // Popups need an anchor, so nothing is shown without rootView.
                rootView?.let {
                    prepareView()
                    successPopup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
                }
            }
        })

        // Runs after the bindings, so subclasses can use the views bound in onBindViews.
        loadData()
        setupObservers()
        observeState()
    }

    protected abstract fun onButtonClick(id: Int)

    protected abstract fun onConfirmed(confirmData: ConfirmData)

    protected abstract fun onReset()

    protected fun onSetupComplete() {}

    protected abstract fun onBiometricSuccess()

    protected abstract fun onPasswordConfirmed(password: String, confirmData: ConfirmData)

    protected abstract fun onInputChanged(input: String)

    protected abstract fun onPopupShown()

    protected fun showPasswordInput(confirmData: ConfirmData) {
        val passwordInput = inputPasswordView.findViewById<EditText>(R.id.et_password)
        val confirm = inputPasswordView.findViewById<Button>(R.id.btn_confirm)

        val bioTV = inputPasswordView.findViewById<TextView>(R.id.tv_use_bio)
        // runBlocking holds the main thread until the check returns. When biometrics are enabled,
        // the prompt opens at once, and the text reopens it.
        if (runBlocking { BioEnableCheck(this@BaseConfirmFragment).isBioEnable() }) {
            bioTV.visibility = View.VISIBLE
            bioTV.setOnClickListener { showBiometricPrompt(confirmData) }
            showBiometricPrompt(confirmData)
        }

        // Reassigned on each call so the click uses this call's confirmData.
        confirm.setOnClickListener { onPasswordConfirmed(passwordInput.text.toString(), confirmData) }
        rootView?.let {
            prepareView()
            inputPasswordPopup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
    }

    protected fun showBiometricPrompt(confirmData: ConfirmData) {
        // Builds a new prompt per call, so the callback carries the current confirmData.
        val biometricPrompt =
            BiometricPrompt(this, biometricExecutor, TokenAuthCallback(this, confirmData))
        biometricPrompt.authenticate(promptInfo)
    }

    protected fun showTokenSelect(isToken1: Boolean) {
        // Set before the popup opens. Clearing the search drops the last query and also fires the
        // search watcher.
        this.isTokenOne = isToken1
        searchInput.text.clear()
        rootView?.let {
            prepareView()
            selectPopup.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
        onPopupShown()
    }
}
