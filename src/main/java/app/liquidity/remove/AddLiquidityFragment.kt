/*
 * Drives the add-liquidity screen for a pair of tokens A and B. setupViews binds the layout's
 * views and connects clicks, text edits and pull-to-refresh to small handler classes. It then
 * observes the view model's LiveData to render balances, rates, derived amounts, the summary and
 * the supply button state. The token pickers, slippage dialog and popups are created lazily on
 * first access, after the view exists. The slippage starts at a built-in fraction and is replaced
 * by the configured value, loaded off the main thread. An optional pair id from launch chooses
 * between loading that pair and loading defaults.
 */
package app.liquidity.remove

import app.hilt.HiltScreenFragment
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.zalrarel.ConfirmPopup
import app.zalrarel.CommitSuccessPopup
import app.zalrarel.SlippageDialog
import app.zalrarel.TokenSelectData
import org.meltanor.wallet.app.data.Token
import org.meltanor.wallet.transaction.ui.TokenSelectPromptHelper
import unnamed.ActionClickListener2
import unnamed.AmountObserver
import unnamed.FlagObserver
import unnamed.ObserverB
import unnamed.TokenObserver
import app.home.list.toPercentageString
import app.state.SettingsRepository
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.transaction.liquidity.AddLiquidityViewModel
import java.math.BigDecimal

class AddLiquidityFragment : HiltScreenFragment() {

    /**
     * Supplies the transaction configuration whose addRemoveConf.add value replaces the default
     * slippage.
     */
    lateinit var appStateHelper: SettingsRepository

    /**
     * Scoped to this fragment, so the same view model survives view recreation while the fragment
     * lives.
     */
    val viewModel by viewModels<AddLiquidityViewModel>()

    /**
     * Reads requireActivity and viewLifecycleOwner when first accessed, so the first access must
     * come after the view is created. Its coroutines are tied to the view's lifecycle.
     */
    val refreshHelperA by lazy {
        TokenSelectPromptHelper(
            requireActivity(),
            viewLifecycleOwner.lifecycleScope,
            TokenAssetsLoader(this, null) as suspend () -> List<TokenSelectData>?,
            TokenSelectedHandler(this) as (Token) -> Unit,
            HideSpinnerAction(this) as () -> Unit
        )
    }

    /**
     * The picker for token B, built the same way as the one for token A but with B's loader and
     * handlers.
     */
    val refreshHelperB by lazy {
        TokenSelectPromptHelper(
            requireActivity(),
            viewLifecycleOwner.lifecycleScope,
            TokenBOptionsLoader(this, null) as suspend () -> List<TokenSelectData>?,
            TokenBSelectionHandler(this) as (Token) -> Unit,
            HideAddLiquidityViewAction(this) as () -> Unit
        )
    }

    /**
     * Stored as a fraction, not a percentage. Going through a String yields exactly 0.005 (0.5%),
     * without the extra binary digits that BigDecimal(Double) would carry.
     */
    @JvmField var slippage = 0.005.toString().toBigDecimal()

    /**
     * SlippageChangeHandler receives the BigDecimal chosen in the dialog.
     */
    val sliderHelper by lazy {
        SlippageDialog(
            requireActivity(),
            SlippageChangeHandler(this) as (BigDecimal) -> Unit,
            HideOverlayAction(this) as () -> Unit,
        )
    }

    val confirmDialogHelper by lazy {
        ConfirmPopup(
            requireActivity(), HideViewAction(
                this@AddLiquidityFragment
            ) as () -> Unit
        )
    }

    val warningHelper by lazy {
        CommitSuccessPopup(requireActivity(), ResetInputAction(this) as () -> Unit)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_liquidity
    }

    /**
     * Every lateinit view is assigned before any listener or observer is attached, so a callback
     * that fires right away never touches an unassigned field.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }

        refreshLayout = view.findViewById(R.id.x_refresh)
        tvRefPrice = view.findViewById(R.id.tv_ref_price)
        tvSlippage = view.findViewById(R.id.tv_slippage)

        // This shows the built-in default only briefly. The configured slippage overwrites this
        // text once it is loaded below.
        tvSlippage.text = slippage.toString().toPercentageString()

        areaSlippage = view.findViewById(R.id.area_edit_slippage)

        // The token A and B widgets are looked up inside the input area, so they must be
        // descendants of area_input in the layout.
        val areaInput = view.findViewById<View>(R.id.area_input)
        tvAvailableAmountA = areaInput.findViewById(R.id.tv_desc_available_amount_a)
        tvTokenA = areaInput.findViewById(R.id.tv_token_a)
        ivTokenA = areaInput.findViewById(R.id.iv_token_a)
        areaChangeA = areaInput.findViewById(R.id.area_change_token_a)
        tvMaxA = areaInput.findViewById(R.id.tv_max_a)
        etAmountA = areaInput.findViewById(R.id.et_token_a_amount)

        tvAvailableAmountB = areaInput.findViewById(R.id.tv_desc_available_amount_b)
        tvTokenB = areaInput.findViewById(R.id.tv_token_b)
        ivTokenB = areaInput.findViewById(R.id.iv_token_b)
        areaChangeB = areaInput.findViewById(R.id.area_change_token_b)
        tvMaxB = areaInput.findViewById(R.id.tv_max_b)
        etAmountB = areaInput.findViewById(R.id.et_token_b_amount)

        tvPriceAToB = view.findViewById(R.id.tv_price_a_to_b)
        tvPriceBToA = view.findViewById(R.id.tv_price_b_to_a)
        tvReceivedLpDesc = view.findViewById(R.id.tv_received_lp_desc)
        btnSupply = view.findViewById(R.id.btn_supply)

        vMask = view.findViewById(R.id.v_mask)

        refreshLayout.setOnRefreshListener(AddLiquidityListener(this))

        // ActionClickListener2 receives codes 0 to 4, in order, for the slippage area, the two
        // token changers and the two max labels.
        areaSlippage.setOnClickListener(ActionClickListener2(0, this))

        areaChangeA.setOnClickListener(ActionClickListener2(1, this))
        areaChangeB.setOnClickListener(ActionClickListener2(2, this))

        // Each amount field has its own watcher, and the view model sends the amount derived for
        // the other side through derivedAmountA and derivedAmountB below.
        etAmountA.addTextChangedListener(AmountATextWatcher(this))
        etAmountB.addTextChangedListener(AmountBTextWatcher(this))

        tvMaxA.setOnClickListener(ActionClickListener2(3, this))
        tvMaxB.setOnClickListener(ActionClickListener2(4, this))

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // recreating the view does not add duplicates.
        viewModel.loading.observe(viewLifecycleOwner, FlagObserver(0, this))
        viewModel.error.observe(viewLifecycleOwner, FlagObserver(1, this))

        viewModel.rateText.observe(viewLifecycleOwner, ObserverB(4, this))
        viewModel.balanceAText.observe(viewLifecycleOwner, ObserverB(5, this))
        viewModel.balanceBText.observe(viewLifecycleOwner, ObserverB(6, this))
        viewModel.tokenA.observe(viewLifecycleOwner, TokenObserver(0, this))
        viewModel.tokenB.observe(viewLifecycleOwner, TokenObserver(1, this))

        viewModel.derivedAmountA.observe(viewLifecycleOwner, AmountObserver(0, this))
        viewModel.derivedAmountB.observe(viewLifecycleOwner, AmountObserver(1, this))
        viewModel.forwardRateText.observe(viewLifecycleOwner, ObserverB(0, this))
        viewModel.reverseRateText.observe(viewLifecycleOwner, ObserverB(1, this))
        viewModel.summaryText.observe(viewLifecycleOwner, ObserverB(2, this))

        viewModel.validation.observe(viewLifecycleOwner, SupplyButtonObserver(this))
        viewModel.summary.observe(viewLifecycleOwner, ObserverB(3, this))
        // Loads the configured default slippage for adding liquidity without blocking the main thread
        viewLifecycleOwner.lifecycleScope.launch {
            // appStateHelper must already be assigned here, or the load throws
            // UninitializedPropertyAccessException.
            slippage = withContext(Dispatchers.IO) { appStateHelper.loadTransConf() }.addRemoveConf.add.float.toBigDecimal()
            // Worked example: a loaded 0.005 times 100 gives 0.500, whose double value prints as
            // "0.5%".
            tvSlippage.text = (slippage * BigDecimal.valueOf(100)).toDouble().toString() + "%"
        }

        // launch always supplies a bundle. Without a pair_id key, getInt returns -1 and the
        // default load runs.
        arguments?.let {
            it.getInt("pair_id", -1).let { pairId ->
                if (pairId != -1) {
                    // Runs in viewModelScope on the IO dispatcher, so the load continues after the
                    // fragment's view is destroyed and stays off the main thread.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        UpdatePair(viewModel, pairId)()

                    }
                } else {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loadDefault()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A null pairId leaves the bundle without pair_id, which makes the screen load its
         * defaults.
         */
        fun launch(activity: Activity, pairId: Int?) {
            Bundle().also { args ->
                pairId?.let { id ->
                    args.putInt("pair_id", id)
                }
                FragmentContainerActivity.start(
                    activity,
                    fragmentCls = AddLiquidityFragment::class,
                    bundle = args
                )

            }

        }
    }

    /**
     * All of these are assigned in setupViews. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var tvRefPrice: TextView
    lateinit var tvSlippage: TextView
    lateinit var areaSlippage: View

    lateinit var tvAvailableAmountA: TextView
    lateinit var tvTokenA: TextView
    lateinit var ivTokenA: ImageView
    lateinit var areaChangeA: View
    lateinit var tvMaxA: TextView
    lateinit var etAmountA: EditText

    lateinit var tvAvailableAmountB: TextView
    lateinit var tvTokenB: TextView
    lateinit var ivTokenB: ImageView
    lateinit var areaChangeB: View
    lateinit var tvMaxB: TextView
    lateinit var etAmountB: EditText

    lateinit var tvPriceAToB: TextView
    lateinit var tvPriceBToA: TextView
    lateinit var tvReceivedLpDesc: TextView
    lateinit var btnSupply: Button

    lateinit var vMask: View
}
