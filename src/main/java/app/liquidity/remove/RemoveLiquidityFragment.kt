/*
 * Drives the remove-liquidity screen: it binds the layout's views, shows the saved remove
 * slippage, attaches input and click handlers, subscribes to the view model's LiveData and finally
 * asks the view model to load the pair named in the arguments. Data flows one way, from view model
 * LiveData into observer objects that take this fragment, while user input goes through watcher
 * and listener objects that also take the fragment. Every lateinit view must be assigned in
 * setupViews before any of those handlers can fire. The three popups are built lazily on first
 * use, so they need the fragment attached to an activity.
 */
package app.liquidity.remove

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.liquidity.RemoveLiquidityViewModel
import app.state.SettingsRepository
import app.zalrarel.SlippageDialog
import app.zalrarel.ConfirmPopup
import app.zalrarel.CommitSuccessPopup
import unnamed.AmountProgressObserver
import unnamed.PercentClickListener
import unnamed.RefreshStateObserver2
import unnamed.SwapFormObserver
import unnamed.TokenSlotObserver

class RemoveLiquidityFragment : HiltScreenFragment() {
    /**
     * Scoped to this fragment, so the same view model instance survives configuration changes
     * while the fragment lives.
     */
    val viewModel: RemoveLiquidityViewModel by viewModels()
    /**
     * Never assigned here, yet read by the slippage coroutine in setupViews and by
     * SlippageSaveCoroutine through SlippageUpdater, so it must be set before setupViews runs or
     * the read throws.
     */
    lateinit var appStateHelper: SettingsRepository
    private lateinit var toolbar: Toolbar
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var tvLpBalance: TextView
    lateinit var tvSlippage: TextView
    private lateinit var areaSlippage: View
    lateinit var tvPercentage: TextView
    lateinit var sbPercentage: AppCompatSeekBar
    private lateinit var tvP25: TextView
    private lateinit var tvP50: TextView
    private lateinit var tvP75: TextView
    private lateinit var tvP100: TextView
    private lateinit var tvDescAInput: TextView
    lateinit var tvDescAvailableAmountA: TextView
    lateinit var tvTokenA: TextView
    lateinit var ivTokenA: ImageView
    private lateinit var tvMaxA: TextView
    lateinit var etAmountA: EditText
    private lateinit var ivTokenAArrow: ImageView
    private lateinit var tvDescBInput: TextView
    lateinit var tvDescAvailableAmountB: TextView
    lateinit var tvTokenB: TextView
    lateinit var ivTokenB: ImageView
    private lateinit var tvMaxB: TextView
    lateinit var etAmountB: EditText
    private lateinit var ivBuyArrow: ImageView
    lateinit var tvDestroyLpAmount: TextView
    lateinit var tvPriceAToB: TextView
    lateinit var tvPriceBToA: TextView
    lateinit var btnRemove: Button
    /**
     * Starts as a fraction, 0.005, which the label code multiplies by 100 to show 0.5%, and is
     * replaced once the saved value loads.
     */
    @JvmField var slippage: BigDecimal = 0.005.toBigDecimal()
    /**
     * Lazy, so the dialog is only built on first access; requireActivity throws if that happens
     * while the fragment is detached.
     */
    val slippagePromptHelper: SlippageDialog by lazy {
        // The callback objects are cast to the Kotlin function types the dialog constructor takes.
        SlippageDialog(requireActivity(), SlippageUpdater(RemoveLiquidityFragment@this) as (BigDecimal) -> Unit, HideProgressAction(RemoveLiquidityFragment@this) as () -> Unit)
    }
    lateinit var vMask: View
    val percentageHelper: ConfirmPopup by lazy {
        ConfirmPopup(
            requireActivity(),
            HideRemoveLiquidityViewAction(RemoveLiquidityFragment@this) as () -> Unit
        )
    }

    val supplyHelper: CommitSuccessPopup by lazy {
        CommitSuccessPopup(requireActivity(), RemoveLiquiditySuccessAction(this@RemoveLiquidityFragment) as () -> Unit)
    }


    override fun getLayoutId(): Int = R.layout.fragment_remove_liquidity

    /**
     * Assigns every view before registering listeners and observers, because LiveData delivers a
     * current value as soon as observe is called.
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // Finishes the whole host activity rather than popping this fragment.
        toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        refreshLayout = view.findViewById(R.id.x_refresh)
        tvLpBalance = view.findViewById(R.id.tv_lp_balance)
        tvSlippage = view.findViewById(R.id.tv_slippage)
        areaSlippage = view.findViewById(R.id.area_edit_slippage)
        tvPercentage = view.findViewById(R.id.tv_percentage)
        sbPercentage = view.findViewById(R.id.sb_amount_percentage)
        tvP25 = view.findViewById(R.id.tv_p_25)
        tvP50 = view.findViewById(R.id.tv_p_50)
        tvP75 = view.findViewById(R.id.tv_p_75)
        tvP100 = view.findViewById(R.id.tv_p_100)
        // Lookups run inside the area_input container, so these ids resolve only within that
        // subtree.
        view.findViewById<View>(R.id.area_input).apply {
            tvDescAInput = findViewById(R.id.tv_desc_a_input)
            tvDescAInput.setText(R.string.remove)
            tvDescAvailableAmountA = findViewById(R.id.tv_desc_available_amount_a)
            tvTokenA = findViewById(R.id.tv_token_a)
            ivTokenA = findViewById(R.id.iv_token_a)
            tvMaxA = findViewById(R.id.tv_max_a)
            etAmountA = findViewById(R.id.et_token_a_amount)
            ivTokenAArrow = findViewById(R.id.iv_token_a_arrow)
            ivTokenAArrow.visibility = View.GONE
            tvDescBInput = findViewById(R.id.tv_desc_b_input)
            tvDescBInput.setText(R.string.remove)
            tvDescAvailableAmountB = findViewById(R.id.tv_desc_available_amount_b)
            tvTokenB = findViewById(R.id.tv_token_b)
            ivTokenB = findViewById(R.id.iv_token_b)
            tvMaxB = findViewById(R.id.tv_max_b)
            etAmountB = findViewById(R.id.et_token_b_amount)
            ivBuyArrow = findViewById(R.id.iv_buy_arrow)
            ivBuyArrow.visibility = View.GONE
        }
        tvDestroyLpAmount = view.findViewById(R.id.tv_destroy_lp_amount)
        tvPriceAToB = view.findViewById(R.id.tv_price_a_to_b)
        tvPriceBToA = view.findViewById(R.id.tv_price_b_to_a)
        btnRemove = view.findViewById(R.id.btn_remove)
        vMask = view.findViewById(R.id.v_mask)

        // The saved remove slippage is loaded off the main thread before it is shown
        viewLifecycleOwner.lifecycleScope.launch {
            // Going through toString keeps the stored Double's short decimal form, for example
            // 0.005 stays 0.005, whereas BigDecimal(0.005) would carry the binary error
            // 0.005000000000000000104…; the launch is tied to the view lifecycle, so it is
            // cancelled if the view is destroyed first.
            slippage = BigDecimal(withContext(Dispatchers.IO) { appStateHelper.loadTransConf() }.addRemoveConf.removeSlippage.toString())
            tvSlippage.text = "${(slippage * 100.toBigDecimal()).toDouble()}%"
        }

        refreshLayout.setOnRefreshListener(SetupInteractionsListener(RemoveLiquidityFragment@this))
        // One listener class serves several views, told apart by the index: 0 for the slippage
        // area, 1 to 4 for the preset percentages, and 5 and 6 for the two max buttons.
        areaSlippage.setOnClickListener(PercentClickListener(0, RemoveLiquidityFragment@this))
        sbPercentage.setOnSeekBarChangeListener(SlippageSeekBarListener(RemoveLiquidityFragment@this))
        tvP25.setOnClickListener(PercentClickListener(1, RemoveLiquidityFragment@this))
        tvP50.setOnClickListener(PercentClickListener(2, RemoveLiquidityFragment@this))
        tvP75.setOnClickListener(PercentClickListener(3, RemoveLiquidityFragment@this))
        tvP100.setOnClickListener(PercentClickListener(4, RemoveLiquidityFragment@this))
        tvMaxA.setOnClickListener(PercentClickListener(5, RemoveLiquidityFragment@this))
        tvMaxB.setOnClickListener(PercentClickListener(6, RemoveLiquidityFragment@this))
        // Each amount field gets its own watcher, so edits to A and edits to B reach the fragment
        // through separate objects.
        etAmountA.addTextChangedListener(AmountAWatcher(RemoveLiquidityFragment@this))
        etAmountB.addTextChangedListener(AmountBWatcher(RemoveLiquidityFragment@this))

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again when setupViews runs for a new view; each shared observer class uses its
        // index to pick what it updates.
        viewModel.refreshState.observe(viewLifecycleOwner, RefreshStateObserver2(0, RemoveLiquidityFragment@this))
        viewModel.loadingState.observe(viewLifecycleOwner, RefreshStateObserver2(1, RemoveLiquidityFragment@this))
        viewModel.lpBalance.observe(viewLifecycleOwner, SwapFormObserver<String?>(4, RemoveLiquidityFragment@this))
        viewModel.percentage.observe(viewLifecycleOwner, AmountProgressObserver(0, RemoveLiquidityFragment@this))
        viewModel.availableAmountA.observe(viewLifecycleOwner, SwapFormObserver<String?>(5, RemoveLiquidityFragment@this))
        viewModel.availableAmountB.observe(viewLifecycleOwner, SwapFormObserver(6, RemoveLiquidityFragment@this))
        viewModel.amountA.observe(viewLifecycleOwner, AmountProgressObserver(1, RemoveLiquidityFragment@this))
        viewModel.amountB.observe(viewLifecycleOwner, AmountProgressObserver(2, RemoveLiquidityFragment@this))
        viewModel.tokenA.observe(viewLifecycleOwner, TokenSlotObserver(1, RemoveLiquidityFragment@this))
        viewModel.tokenB.observe(viewLifecycleOwner, TokenSlotObserver(0, RemoveLiquidityFragment@this))
        viewModel.priceAToB.observe(viewLifecycleOwner, SwapFormObserver(0, RemoveLiquidityFragment@this))
        viewModel.priceBToA.observe(viewLifecycleOwner, SwapFormObserver(1, RemoveLiquidityFragment@this))
        viewModel.destroyLpAmount.observe(viewLifecycleOwner, SwapFormObserver(2, RemoveLiquidityFragment@this))
        viewModel.removeBtnData.observe(viewLifecycleOwner, RemoveBtnDataObserver(RemoveLiquidityFragment@this))
        viewModel.message.observe(viewLifecycleOwner, SwapFormObserver<String?>(3, RemoveLiquidityFragment@this))

        // With no arguments the pair is never loaded; a bundle lacking the key makes getInt return
        // 0, which is passed on as the pair id.
        arguments?.let {
            val pairId = it.getInt(KEY_PAIR_ID)
            viewModel.loadPair(pairId)
        }
    }

    companion object {
        /**
         * The arguments key that setupViews reads the pair id from.
         */
        const val KEY_PAIR_ID = "pair_id"
    }
}
