/*
 * Drives a token swap screen. setupViews finds every view, hands the fragment to small listener
 * objects that react to taps, typing and seek-bar moves, and subscribes observers to the
 * SwapViewModel's LiveData so the view model's results reach the widgets. It then starts one of
 * four initial loads, chosen from the fragment arguments. Six popups (token select, pair select,
 * slippage setting, confirm, success and password) are built lazily on first access and reused
 * afterwards. Public fields and the companion's static accessors let helper classes defined
 * elsewhere read and change this fragment's state, so setupViews must run before any of them
 * touches a lateinit view.
 */
package app.exchange.ui

import app.hilt.HiltScreenFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetRepository
import app.service.AppQueries
import app.state.SettingsRepository
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.jvm.internal.Ref
import org.meltanor.wallet.R
import org.meltanor.wallet.main.exchange.SwapViewModel
import unnamed.DismissClickListener
import unnamed.ExchangeClickListener

/**
 * Screen fragment whose lateinit views exist only after setupViews has run. Reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class ExchangeFragment : HiltScreenFragment() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so it outlives view
     * re-creation. Observers below therefore see state that is already loaded.
     */
    val viewModel by viewModels<SwapViewModel>()
    /**
     * Nothing in this class assigns these three fields, and reading one before it is set throws.
     */
    lateinit var assetRepository: AssetRepository
    lateinit var appStateHelper: SettingsRepository
    lateinit var updateInfoGetter: AppQueries

    /**
     * Created on first read, which happens in setupViews. requireActivity throws if the fragment
     * is not attached, so the adapter cannot be touched before attachment.
     */
    val exchangeAdapter by lazy {
        DepositWithdrawAdapter(this, requireActivity())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exchange
    }

    /**
     * The order here is views, then listeners, then observers, then the initial load. Observers
     * must be attached before the load so that the values the load posts reach the widgets.
     */
    override fun setupViews(contentView: View, savedInstanceState: Bundle?) {
        /**
         * Init view values.
         **/
        refreshLayout = contentView.findViewById(R.id.v_refresh)
        settingPairsIcon = contentView.findViewById(R.id.iv_setting_pairs)
        pairText = contentView.findViewById(R.id.tv_pair)
        diffText = contentView.findViewById(R.id.tv_diff)
        chartIcon = contentView.findViewById(R.id.iv_to_chart)
        rateText = contentView.findViewById(R.id.tv_rate)
        acceptRangeText = contentView.findViewById(R.id.tv_accept_range)
        acceptRangeArea = contentView.findViewById(R.id.area_edit_accept_range)
        exchangeTokenIcon = contentView.findViewById(R.id.iv_exchange)
        availableAmountText = contentView.findViewById(R.id.tv_desc_available_amount)
        sellAmountInput = contentView.findViewById(R.id.et_sell_amount)
        percentageText = contentView.findViewById(R.id.tv_percentage)
        sellTokenText = contentView.findViewById(R.id.tv_token_sell)
        sellTokenIcon = contentView.findViewById(R.id.iv_token_sell)
        sellTokenArea = contentView.findViewById(R.id.area_change_token_sell)
        sellPercentageBar = contentView.findViewById(R.id.sb_amount_percentage)
        seekMarker0 = contentView.findViewById(R.id.v_seek_0)
        seekMarker1 = contentView.findViewById(R.id.v_seek_1)
        seekMarker2 = contentView.findViewById(R.id.v_seek_2)
        seekMarker3 = contentView.findViewById(R.id.v_seek_3)
        seekMarker4 = contentView.findViewById(R.id.v_seek_4)
        buyEstimateText = contentView.findViewById(R.id.tv_buy_amount_estimate)
        buyTokenText = contentView.findViewById(R.id.tv_token_buy)
        buyTokenIcon = contentView.findViewById(R.id.iv_token_buy)
        buyTokenArea = contentView.findViewById(R.id.area_change_token_buy)
        estimatePriceText = contentView.findViewById(R.id.tv_estimate_price)
        fluctuationText = contentView.findViewById(R.id.tv_fluctuation_in_price)
        amountMinText = contentView.findViewById(R.id.tv_amount_min)
        exchangeButton = contentView.findViewById(R.id.btn_exchange_now)
        exchangeRecordIcon = contentView.findViewById(R.id.iv_to_exchange_record)
        exchangeRecords = contentView.findViewById(R.id.rv_exchange_records)
        maskView = contentView.findViewById(R.id.v_mask)
        // A vertical list that is not reversed, so record order matches the adapter's item order.
        exchangeRecords.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        exchangeRecords.adapter = exchangeAdapter
        // Every listener receives the fragment itself rather than a single view, so it can reach
        // the other widgets and the view model through the public fields and companion accessors.
        refreshLayout.setOnRefreshListener(ExchangeRefreshListener(this))
        sellAmountInput.addTextChangedListener(SellAmountWatcher(this))
        // The integer given to ExchangeClickListener tells one tap target from another inside that
        // class. Codes 0 to 7 each appear once in this block.
        settingPairsIcon.setOnClickListener(ExchangeClickListener(2, this))
        chartIcon.setOnClickListener(ExchangeClickListener(3, this))
        acceptRangeArea.setOnClickListener(ExchangeClickListener(4, this))
        sellTokenArea.setOnClickListener(ExchangeClickListener(5, this))
        exchangeTokenIcon.setOnClickListener(ExchangeClickListener(6, this))
        sellPercentageBar.setOnSeekBarChangeListener(SellPercentageChangeListener(this))
        buyTokenArea.setOnClickListener(ExchangeClickListener(7, this))
        exchangeButton.setOnClickListener(ExchangeClickListener(0, this))
        exchangeRecordIcon.setOnClickListener(ExchangeClickListener(1, this))

        // The observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked up again when it is rebuilt. SwapTextObserver uses codes 0
        // to 8 to tell its target widgets apart.
        viewModel.loading.observe(viewLifecycleOwner, SwapStateObserver(0, this))
        viewModel.pairLabel.observe(viewLifecycleOwner, SwapTextObserver(6, this))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, ErrorMessageObserver(this))
        viewModel.pairList.observe(viewLifecycleOwner, ItemsObserver(this))
        viewModel.tokenA.observe(viewLifecycleOwner, SwapTokenObserver(0, this))
        viewModel.tokenB.observe(viewLifecycleOwner, SwapTokenObserver(1, this))
        viewModel.rateLabel.observe(viewLifecycleOwner, SwapTextObserver(7, this))
        viewModel.availableLabel.observe(viewLifecycleOwner, SwapTextObserver(8, this))
        viewModel.filteredTokens.observe(viewLifecycleOwner, TokenListObserver(this))
        viewModel.filteredPairs.observe(viewLifecycleOwner, PairFilterObserver(this))
        viewModel.slippageLive.observe(viewLifecycleOwner, SlippageObserver(this))
        viewModel.sellAmountTextLive.observe(viewLifecycleOwner, SwapTextObserver(0, this))
        viewModel.slippageBps.observe(viewLifecycleOwner, SwapIndicatorObserver(0, this))
        viewModel.slippageText.observe(viewLifecycleOwner, SwapTextObserver(1, this))
        viewModel.buyAmountText.observe(viewLifecycleOwner, SwapTextObserver(2, this))
        viewModel.rateText.observe(viewLifecycleOwner, SwapTextObserver(3, this))
        viewModel.priceImpactText.observe(viewLifecycleOwner, SwapTextObserver(4, this))
        viewModel.warningIconRes.observe(viewLifecycleOwner, SwapIndicatorObserver(1, this))
        viewModel.minAmountText.observe(viewLifecycleOwner, SwapTextObserver(5, this))
        viewModel.minAmountDisplay.observe(viewLifecycleOwner, ConfirmDataObserver(this))
        viewModel.lastSelected.observe(viewLifecycleOwner, SwapStateObserver(1, this))

        // All four arguments are Ints with -1 meaning absent, and a missing bundle gives -1 as
        // well. The branches are checked in order: with token_a=3, token_b=5 and pair_id=7, only
        // reload(3, 5) runs. With token_a=3 alone, the first check fails and pair_id is tried
        // next.
        val fromTokenStr = arguments?.getInt("token_a", -1) ?: -1
        val toTokenStr = arguments?.getInt("token_b", -1) ?: -1
        val pairId = arguments?.getInt("pair_id", -1) ?: -1
        val newPairToken = arguments?.getInt("token_id", -1) ?: -1
        if (fromTokenStr != -1 && toTokenStr != -1) {
            viewModel.reload(fromTokenStr, toTokenStr)
        } else if (pairId != -1) {
            // The pair id is passed with false as the second argument.
            viewModel.selectPair(pairId, false)
        } else if (newPairToken != -1) {
            viewModel.reloadWithDefaultPair(newPairToken)
        }else {
            // With no usable argument, the screen falls back to loading the pair list.
            viewModel.loadPairs()
        }
    }

    /**
     * Set from refreshRecords' isInput each time the token popup opens. It starts true.
     */
    @JvmField var isLoadingRecords = true

    lateinit var refreshLayout: SmartRefreshLayout
    
    private lateinit var settingPairsIcon: ImageView
    lateinit var pairText: android.widget.TextView
    lateinit var diffText: android.widget.TextView

    private lateinit var chartIcon: ImageView
    lateinit var rateText: android.widget.TextView
    lateinit var acceptRangeText: android.widget.TextView
    private lateinit var acceptRangeArea: View
    private lateinit var exchangeTokenIcon: ImageView
    lateinit var availableAmountText: android.widget.TextView
    private lateinit var sellAmountInput: EditText
    private lateinit var percentageText: android.widget.TextView
    lateinit var sellTokenText: android.widget.TextView
    lateinit var sellTokenIcon: ImageView
    private lateinit var sellTokenArea: View
    private lateinit var sellPercentageBar: AppCompatSeekBar
    lateinit var seekMarker0: View
    lateinit var seekMarker1: View
    lateinit var seekMarker2: View
    lateinit var seekMarker3: View
    lateinit var seekMarker4: View
    lateinit var buyEstimateText: android.widget.TextView
    lateinit var buyTokenText: android.widget.TextView
    lateinit var buyTokenIcon: ImageView
    private lateinit var buyTokenArea: View
    lateinit var estimatePriceText: android.widget.TextView
    lateinit var fluctuationText: android.widget.TextView
    lateinit var amountMinText: android.widget.TextView
    lateinit var exchangeButton: Button
    private lateinit var exchangeRecordIcon: ImageView


    private lateinit var exchangeRecords: RecyclerView
    lateinit var maskView: View


    /**
     * Both fields are null until a helper assigns them. Readers must handle null.
     */
    @JvmField var cachedRate: Double? = null

    @JvmField var pendingConfirmData: ConfirmExchangeData? = null

    /**
     * The root is inflated with a null parent, so its own layout params are ignored and the
     * PopupWindow's explicit sizes decide its size. It is built once and reused for every showing.
     */
    private val tokenSelectView by lazy {
        val popupRootView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_select_token, null)
        popupRootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(PopupDismissClickListener(this))
        val tokenList = popupRootView.findViewById<RecyclerView>(R.id.rv_list)
        tokenList.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // Reading tokenListAdapter here creates it, so the adapter exists as soon as this view
        // does.
        tokenList.adapter = tokenListAdapter
        popupRootView
    }
    /**
     * The first read also inflates tokenSelectView. Because the property is lazy, the search
     * watcher is attached only once even though refreshRecords reads it on every opening.
     */
    private val tokenSearchInput by lazy {
        val editText = tokenSelectView.findViewById<EditText>(R.id.et_search)
        editText.addTextChangedListener(SearchTextWatcher(this))
        editText
    }

    val tokenListAdapter by lazy {
        TokenPriceAdapter(this, requireActivity())
    }
    /**
     * The fourth constructor argument makes the popup focusable, so it takes key input and can
     * show the keyboard for the search field. The transparent background drawable lets outside
     * touches dismiss it.
     */
    val tokenSelectPopup by lazy {
        PopupWindow(
            tokenSelectView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(PopupHideListener(this@ExchangeFragment))
        }
    }

    private val pairSelectView by lazy {
        val popupRootView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_select_token_pair, null)
        val toolbarInPopup = popupRootView.findViewById<Toolbar>(R.id.toolbar)
        toolbarInPopup.setNavigationOnClickListener(DismissPopupClickListener(this))
        val tokenList = popupRootView.findViewById<RecyclerView>(R.id.rv_list)
        tokenList.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        tokenList.adapter = pairListAdapter
        popupRootView
    }
    
    /**
     * Unlike the token search field, this one is public. Its watcher is still attached only on
     * first read, which also inflates pairSelectView.
     */
    val pairSearchInput by lazy {
        val editText = pairSelectView.findViewById<EditText>(R.id.et_search)
        editText.addTextChangedListener(SwapInputWatcher(this))
        editText
    }
    
    val pairListAdapter by lazy {
        TokenPairRateAdapter(this, requireActivity())
    }
    /**
     * Wraps its width and fills the height, and slides in with the left-side animation style
     * rather than the bottom one used by the other popups.
     */
    val pairSelectPopup by lazy {
        PopupWindow(
            pairSelectView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        ).apply {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Left
            setOnDismissListener(PopupDismissListener(this@ExchangeFragment))
        }
    }


    /**
     * Ref boxes give the radio listener, the text watcher and the confirm listener one shared
     * mutable rate and flag, because plain locals captured by these objects could not be changed.
     * The rate starts at 0.001 and the flag starts at false.
     */
    val floatSettingView by lazy {
        val popupRootView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_setup_exchange_float, null)
        // This local EditText hides the fragment's rateText field. Inside this block, rateText
        // always means the popup's input and never the TextView.
        var rateText: EditText
        // Shared by the radio group, the input watcher and the confirm button
        val predefinedRate = Ref.DoubleRef()
        predefinedRate.element = 0.001
        popupRootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(DismissPopupClickListener2(this))
        val rateRadioGroup = popupRootView.findViewById<RadioGroup>(R.id.rg_float)
        rateText = popupRootView.findViewById(R.id.et_float)
        val customRateFlag = Ref.BooleanRef()
        customRateFlag.element = false
        rateRadioGroup.setOnCheckedChangeListener(
            RateRadioListener(customRateFlag, predefinedRate, rateText)
        )
        rateText.addTextChangedListener(
            AmountTextWatcher2(customRateFlag, rateRadioGroup, predefinedRate, rateText)
        )
        // The confirm listener gets the same rate box and input as the other two listeners, so it
        // sees whichever value they last set.
        popupRootView.findViewById<Button>(R.id.btn_confirm)
            .setOnClickListener(ConfirmSwapClickListener(this, predefinedRate, rateText))
        popupRootView
    }
    val floatSettingPopup by lazy {
        PopupWindow(
            floatSettingView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(PopupDismissListener3(this@ExchangeFragment))
        }
    }


    /**
     * Public and inflated without any listeners. Helpers reach it through getConfirmView.
     */
    val confirmView by lazy {
        LayoutInflater.from(requireActivity()).inflate(R.layout.popup_confirm_exchange, null)
    }
    /**
     * Built without apply, but it is set up the same way as the others. Focus comes from the
     * constructor's fourth argument, true.
     */
    val confirmPopup by lazy {
        val popup = PopupWindow(
            confirmView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        popup.isTouchable = true
        popup.animationStyle = R.style.ZKSPopup_Bottom
        popup.setOnDismissListener(PopupDismissListener2(this))
        popup
    }


    private val successView by lazy {
        val popupRootView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_commit_success, null)
        
        // Confirm and close both use DismissClickListener, told apart by codes 0 and 1.
        popupRootView.findViewById<Button>(R.id.btn_confirm).setOnClickListener(
            DismissClickListener(0, this)
        )
        popupRootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(
            DismissClickListener(1, this)
        )
        popupRootView
    }
    private val successPopup by lazy {
        PopupWindow(
            successView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(PopupResetListener(this@ExchangeFragment))
        }
    }

    private val biometricManager by lazy {
        BiometricManager.from(requireActivity())
    }
    /**
     * canAuthenticate runs once on first read and its result is cached. Enrollment changes made
     * while this fragment lives are not reflected.
     */
    private val biometricStatus by lazy {
        biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    /**
     * A negative button text is required when device credentials are not allowed as an
     * authenticator, and build throws without it. Here it offers the password path instead.
     */
    private val biometricPromptInfo by lazy {
        val title = getString(R.string.login)
        val description = getString(R.string.login_using_biometric_credential)
        val negativeText = getString(R.string.login_using_password)

        BiometricPrompt.PromptInfo.Builder().apply {
            setTitle(title)
            setSubtitle(description)
            setConfirmationRequired(true)
            setNegativeButtonText(negativeText)
        }.build()
    }

    /**
     * Only the close button is wired here. The dismiss listener is attached to the popup below.
     */
    val passwordView by lazy {
        val popupRootView =
            LayoutInflater.from(requireActivity()).inflate(R.layout.popup_input_password, null)
        popupRootView.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(DismissSecondPopupClickListener(this))
        popupRootView
    }
    val passwordPopup by lazy {
        PopupWindow(
            passwordView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            animationStyle = R.style.ZKSPopup_Bottom
            setOnDismissListener(ClearPasswordOnDismiss(this@ExchangeFragment))
        }
    }
    /**
     * An executor that runs its tasks on the main thread of the host activity.
     */
    private val contextHelper by lazy {
        ContextCompat.getMainExecutor(requireActivity())
    }

    /**
     * These static accessors let helper classes reach private members. The first call to a popup
     * accessor builds that popup and its view.
     */
    companion object {
        @JvmStatic fun getSuccessPopup(fragment: ExchangeFragment): PopupWindow {
            return fragment.successPopup
        }
        @JvmStatic fun getConfirmPopup(fragment: ExchangeFragment): PopupWindow {
            return fragment.confirmPopup
        }
        @JvmStatic fun getConfirmView(fragment: ExchangeFragment): View {
            return fragment.confirmView
        }
        @JvmStatic fun getSellAmountInput(fragment: ExchangeFragment): EditText {
            return fragment.sellAmountInput
        }
        @JvmStatic fun getSellPercentageBar(fragment: ExchangeFragment): AppCompatSeekBar {
            return fragment.sellPercentageBar
        }
        @JvmStatic fun getPercentageText(fragment: ExchangeFragment): android.widget.TextView {
            return fragment.percentageText
        }
        @JvmStatic fun getMaskView(fragment: ExchangeFragment): View {
            return fragment.maskView
        }

        // Shows the token selection popup and loads its token list
        @JvmStatic fun refreshRecords(fragment: ExchangeFragment, isInput: Boolean) {
            // The flag is set before the list loads, so whatever reads isLoadingRecords during the
            // load sees this call's mode.
            fragment.isLoadingRecords = isInput
            // On the first call, this read inflates the popup view and attaches the search
            // watcher. Clearing an already empty field does not change its text.
            fragment.tokenSearchInput.text.clear()
            // The mask and the popup are shown only when rootView is non-null. loadTokenList below
            // still runs when it is null.
            fragment.rootView?.let {
                fragment.maskView.visibility = View.VISIBLE
                fragment.tokenSelectPopup.showAtLocation(
                    it,
                    Gravity.BOTTOM,
                    0,
                    0
                )
            }
            fragment.viewModel.loadTokenList(isInput)
        }
    }

}
