/*
 * Hosts the wallet's main screen, where a bottom bar switches among five tab fragments kept in one
 * container by hiding and showing them instead of replacing them. Taps on the exchange, assets and
 * liquidity tabs are gated. While login is required, the tapped id is parked in pendingItemId and
 * the login contract is launched, and its result re-selects that tab; with no valid wallet the
 * setup screen opens instead. Three LiveData sources feed needLogin and open splash or setup
 * screens through StateObserver. Pair or token ids arriving by intent, at creation or through
 * onNewIntent, select the exchange tab and reach its fragment either as arguments or through its
 * view model.
 */
package org.meltanor.wallet.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.meltanor.wallet.R
import app.inject.LoginHost
import app.inject.isWalletValid
import app.inject.LoginResultContract
import app.inject.ZksHomeBase
import app.state.UpgradeDialogLauncher
import org.meltanor.wallet.main.MainPageViewModel
import app.hilt.MainAssetFragment
import app.hilt.SplashFragment
import app.exchange.ui.ExchangeFragment
import app.home.list.HomeFragment
import app.hilt.lp.LiquidityFragment
import app.quotes.list.QuotesFragment
import account.receive.WalletService
import app.login.ui.WalletSetupFragment
import org.meltanor.wallet.utils.AppUpgradeInfo
import timber.log.Timber

class ZKSHomeActivity : ZksHomeBase() {
    companion object {
        /**
         * When the caller already is this activity, the pair opens in place. Otherwise the flags
         * clear anything above an existing instance and reuse it, so the id arrives through
         * onNewIntent; a new instance reads the extra in initViews instead.
         */
        fun startWithSwapPair(activity: Activity, pairId: Int) {
            if (activity is ZKSHomeActivity) {
                activity.openSwapPair(pairId)
            } else {
                val intent = Intent(activity, ZKSHomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("swap_pair_id", pairId)
                }
                activity.startActivity(intent)
            }
        }

        /**
         * Routes the same way as startWithSwapPair, but carries a token id under token_id, which
         * opens the exchange tab with that token's default pair.
         */
        fun startWithToken(activity: Activity, tokenId: Int) {
            if (activity is ZKSHomeActivity) {
                activity.openToken(tokenId)
            } else {
                val intent = Intent(activity, ZKSHomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("token_id", tokenId)
                }
                activity.startActivity(intent)
            }
        }
    }
    
    /**
     * Mirrors the login-required state delivered to StateObserver type 0. It stays false until the
     * first value arrives, so a gated tap before then goes straight to the wallet check.
     */
    private var needLogin = false
    /**
     * Both are lateinit, so they must be set before initViews uses them, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var upgradeHelper: UpgradeDialogLauncher
    lateinit var walletManager: WalletService
    /**
     * Lazy, so the contract and its LoginHost are built only when onCreate registers the launcher.
     */
    private val resultContractLazy = lazy { LoginResultContract(LoginHost(this)) }

    override fun initViews(savedInstanceState: Bundle?) {
        // Type 0 keeps needLogin current for the navigation listener and onResume.
        getAppStateHelper().loginRequired().observe(this,StateObserver(0,this))
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        val menu = bottomNavigationView.menu
        // Every tab gets the shared consuming listener, so each long press is swallowed and no
        // default long-press action runs.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i);
            bottomNavigationView.findViewById<View>(menuItem.itemId)
                .setOnLongClickListener(ConsumeLongClickListener)
        };

        // !important, remove default tint
        bottomNavigationView.itemIconTintList = null;
        // The returned boolean decides whether the bar highlights the tapped item. False keeps the
        // previous selection while login or wallet setup happens elsewhere. runBlocking lets the
        // suspending walletFlow().first() call produce that boolean synchronously.
        bottomNavigationView.setOnNavigationItemSelectedListener {
            runBlocking {
                // Home, quotes and any unknown id pass straight through; only the three wallet
                // tabs reach the checks below.
                if (it.itemId != R.id.mainTransectionFragment &&
                    it.itemId != R.id.mainAssetsFragment &&
                    it.itemId != R.id.mainLiquidityFragment
                ) {
                    showTabFragment(it.itemId)
                    true
                } else {
                    // Login is checked before the wallet. The parked id lets the launcher callback
                    // in onCreate re-select this tab after a successful login.
                    if (needLogin) {
                        pendingItemId = it.itemId
                        loginLauncher.launch(null)
                        return@runBlocking false
                    }
                    // Takes only the first emission of the wallet flow. A null or invalid wallet
                    // opens setup and leaves the current tab selected.
                    val walletInfo = walletManager.walletFlow().first()

                    if (walletInfo == null || !walletInfo.isValid) {
                        FragmentContainerActivity.start(
                            this@ZKSHomeActivity,
                            WalletSetupFragment::class
                        )
                        return@runBlocking false
                    } else {
                        showTabFragment(it.itemId)
                        return@runBlocking true
                    }
                }
            }
        }
        // Type 1: an uninitialized app state opens the splash screen.
        getAppStateHelper().initializedFlow().asLiveData().observe(this, StateObserver(1, this))
        // Type 2: a true needSetupWallet opens wallet setup with a fade.
        mainPageViewModel.needSetupWallet.observe(this, StateObserver(2, this))
        

        val intent = intent;
        val runBlocking = runBlocking {
            isWalletValid()
        }
        // With no valid wallet, home is shown directly without touching the bar. Otherwise the
        // intent extras decide the first tab.
        if (!runBlocking) {
            showTabFragment(R.id.mainHomeFragment)
        } else {
            // Extras are checked in a fixed order: both swap tokens, then pair id, then token id.
            // The value -1 stands for an absent extra.
            val tokenA = intent.getIntExtra("swap_token_a", -1)
            val tokenB = intent.getIntExtra("swap_token_b", -1)
            val pairId = intent.getIntExtra("swap_pair_id", -1);
            val tokenId = intent.getIntExtra("token_id", -1);
            if (tokenA != -1 && tokenB != -1) {
                selectSwap(tokenA, tokenB)
            } else if (pairId != -1) {
                openSwapPair(pairId);
            } else if (tokenId != -1) {
                openToken(tokenId);
            } else {
                // Setting selectedItemId goes through the navigation listener, which shows home
                // because home is not gated.
                bottomNavigationView.selectedItemId = R.id.mainHomeFragment
            }
        }
        
        val model = mainPageViewModel
        // The upgrade fetch runs on the IO dispatcher in the view model's scope, so its lifetime
        // follows the view model, not this screen's views.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.fetchAppUpgradeInfo()
        }
        mainPageViewModel.upgradeFlow.observe(this, Observer {
            val appUpgradeInfo= it as AppUpgradeInfo
            val appStateHelper = getAppStateHelper()
            // The dialog appears only when the app state helper approves this upgrade info.
            if(appStateHelper.shouldShowUpgrade(appUpgradeInfo)){
                upgradeHelper.show(supportFragmentManager,appUpgradeInfo,getAppStateHelper())
            }
        })
    }
    /**
     * Either way the exchange tab is selected. When the fragment is not yet added, the tokens
     * become its token_a and token_b arguments. The reload call runs only if the fragment is added
     * at the moment it is checked.
     */
    private fun selectSwap(fromToken: Int, toToken: Int) {
        if (transactionFragment.isAdded) {
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }
            transactionFragment.let { exchangeFragment ->
                if (exchangeFragment.isAdded) {
                    exchangeFragment.viewModel.reload(fromToken, toToken);
                }
            }
        } else {
            val bundle = Bundle()
            bundle.putInt("token_a", fromToken)
            bundle.putInt("token_b", toToken)
            transactionFragment.arguments = bundle
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }

            transactionFragment.let { exchangeFragment ->
                if (exchangeFragment.isAdded) {
                    exchangeFragment.viewModel.reload(fromToken, toToken);
                }
            }
        }

    }

    /**
     * Created on first use and then reused, so arguments set before it is first added are the ones
     * it starts with.
     */
    val transactionFragment: ExchangeFragment by lazy { ExchangeFragment() }
    /**
     * An added fragment gets the pair through selectPair. Otherwise the pair is stored as the
     * pair_id argument, and selectPair runs only if selecting the tab has already made the
     * fragment added.
     */
    fun openSwapPair(pairId: Int) {

        if (transactionFragment.isAdded) {
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }

            if (!transactionFragment.isAdded) {
                return;
            }
            transactionFragment.viewModel.selectPair(
                pairId,
                true
            )
        } else {
            val bundle = Bundle()
            bundle.putInt("pair_id", pairId)
            transactionFragment.arguments = bundle
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }

            if (!transactionFragment.isAdded) {
                return;
            }
            transactionFragment.viewModel.selectPair(
                pairId,
                true
            )
        }
    }
    /**
     * Follows the same two paths as openSwapPair, using the token_id argument and
     * reloadWithDefaultPair.
     */
    fun openToken(tokenId: Int) {
        if (transactionFragment.isAdded) {
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }

            if (!transactionFragment.isAdded) {
                return;
            }
            transactionFragment.viewModel.reloadWithDefaultPair(
                tokenId
            )
        } else {
            val bundle = Bundle()
            bundle.putInt("token_id", tokenId)
            transactionFragment.arguments = bundle
            if (bottomNavigationView.selectedItemId != R.id.mainTransectionFragment) {
                this.bottomNavigationView.selectedItemId = R.id.mainTransectionFragment
            }

            if (!transactionFragment.isAdded) {
                return;
            }
            transactionFragment.viewModel.reloadWithDefaultPair(
                tokenId
            )
        }
    }
    /**
     * -1 means no tab is waiting on login. The gated tap and onResume set it, and the login
     * callback clears it.
     */
    private var pendingItemId: Int = -1
    /**
     * The fragment last passed through showTabFragment. Fragment.equals is identity, so choosing
     * the same tab again skips the transaction.
     */
    private var currentFragment: Fragment? = null
    fun showTabFragment(@IdRes itemId: Int) {
        // Any id not listed falls back to home.
        val showFragment = when (itemId) {
            R.id.mainHomeFragment -> homeFragment
            R.id.mainQuotesFragment -> quotesFragment
            R.id.mainTransectionFragment -> transactionFragment
            R.id.mainAssetsFragment -> mainAssetsFragment
            R.id.mainLiquidityFragment -> liquidityFragment
            else -> homeFragment
        }
        if (currentFragment != showFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            // Other fragments are hidden, not removed, so each tab keeps its views and state
            // across switches.
            val hideAll =
                supportFragmentManager.fragments.filter { fragment -> showFragment !== fragment }
            hideAll.forEach {
                transaction.hide(it)
            }
            // Added only on the first visit; later visits just show it.
            if (!supportFragmentManager.fragments.contains(showFragment)) {
                transaction.add(R.id.fragment_container_view, showFragment)
            }

            transaction.show(showFragment)
            transaction.setReorderingAllowed(true)
            // commit is asynchronous, so a newly added fragment reports isAdded only once the
            // transaction runs. This is why the open methods check isAdded after selecting the
            // tab.
            transaction.commit()
        }

        // Recorded even when no transaction ran, so onResume sees the tab last chosen.
        currentFragment = showFragment

    }

    private val homeFragment: HomeFragment by lazy { HomeFragment() }
    private val quotesFragment: QuotesFragment by lazy { QuotesFragment() }


    private val liquidityFragment by lazy {
        LiquidityFragment()
    }

    private val mainAssetsFragment by lazy {
        MainAssetFragment()
    }

    val mainPageViewModel: MainPageViewModel by viewModels()


    private lateinit var bottomNavigationView: BottomNavigationView
    override fun isReLoginObserved(): Boolean {
        return false
    }

    /**
     * Registered in onCreate before the activity starts, as the result API requires. The
     * navigation listener and onResume launch it with a null input.
     */
    private lateinit var loginLauncher: ActivityResultLauncher<Void?>
    override fun getLayoutResId(): Int {
        return R.layout.activity_home
    }
    /**
     * Returning true marks every long press as handled.
     */
    private object ConsumeLongClickListener : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginLauncher =
            registerForActivityResult(resultContractLazy.value) {
                // pendingItemId is cleared before selecting the tab. Setting selectedItemId runs
                // the navigation listener again, and that listener may store a new pending id. A
                // cancelled login leaves the tab as it was (re-selecting would open login again).
                if (pendingItemId != -1) {
                    val id = pendingItemId
                    pendingItemId = -1
                    if (it) bottomNavigationView.selectedItemId = id
                }
            }
    }

    /**
     * A start helper called from another screen brings this single-top instance back with its
     * intent, whose pair or token is opened here as initViews does for a new instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val pairId = intent.getIntExtra("swap_pair_id", -1)
        val tokenId = intent.getIntExtra("token_id", -1)
        // A pair id takes priority over a token id when both are set. With neither, the current
        // tab stays.
        if (pairId != -1) {
            openSwapPair(pairId)
        } else if (tokenId != -1) {
            openToken(tokenId)
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to a wallet-gated tab while login is still required shows Home and opens the
        // login screen, as a tap on that tab does: a login re-selects the tab, and cancelling leaves
        // Home (so the login screen does not open again) without forcing an exit.
        when (currentFragment) {
            is ExchangeFragment, is LiquidityFragment, is MainAssetFragment -> {
                if (this.needLogin) {
                    // The gated tab's id is saved before switching, because the switch to home
                    // replaces selectedItemId.
                    pendingItemId = bottomNavigationView.selectedItemId
                    bottomNavigationView.selectedItemId = R.id.mainHomeFragment
                    loginLauncher.launch(null)
                }
            }

            else -> {

            }
        }

    }

    /**
     * One observer class serves three sources and picks its action by type: 0 for login required,
     * 1 for initialized, 2 for wallet setup. Each value is cast to Boolean, so a null or
     * non-Boolean value throws. Any other type code throws IllegalStateException.
     */
    private class StateObserver(private val type: Int, private val activity: ZKSHomeActivity) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            when (type) {
                0 -> {
                    activity.needLogin = value as Boolean
                }

                1 -> {
                    if (!(value as Boolean)) {
                        FragmentContainerActivity.start(
                            activity,
                            SplashFragment::class
                        )
                        // Passing 0 for both animations starts the splash screen with no
                        // transition.
                        activity.overridePendingTransition(0, 0)
                    }
                }

                2 -> {
                    Timber.d("need setup walled : " + value)
                    if (value as Boolean) {
                        FragmentContainerActivity.start(
                            activity,
                            WalletSetupFragment::class
                        )
                        activity.overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.fade_out
                        )
                    }
                }

                else -> {
                    throw IllegalStateException()
                }
            }
        }

    }
}

/** The settings repository the base injects, under the getter name this activity calls. */
private fun ZKSHomeActivity.getAppStateHelper() = appStateHelper
