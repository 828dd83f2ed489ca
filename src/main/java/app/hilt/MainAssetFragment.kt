/*
 * Shows two swipeable pages, each an AccountOnLayerFragment with its own "layer" argument, under a
 * total balance line inside a pull-to-refresh layout. setupViews binds the views, makes a pull
 * reload both pages and the view model, links the tabs to the pager, and sizes the pager to the
 * selected page's measured height. The view model's balance, loading and refreshing values set the
 * total text, show or hide the progress dialog, and end the pull-to-refresh.
 */
package app.hilt

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.asset.AccountOnLayerFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.meltanor.wallet.R
import org.meltanor.wallet.main.MainAssetViewModel

class MainAssetFragment : HiltScreenFragment() {
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var tvTotalAmountByCurrency: TextView
    lateinit var tlLayers: TabLayout
    lateinit var vpLayers: ViewPager2

    companion object {
        const val PAGE_ZERO = 0
    }

    val mainAssetViewModel by viewModels<MainAssetViewModel>()

    /**
     * Created once on first use and kept for the fragment's life, so the pager and the refresh
     * listener both act on this same instance; its layer argument is 1.
     */
    private val assetLayerFragment: AccountOnLayerFragment by lazy {
        AccountOnLayerFragment().also {
            it.arguments = Bundle().apply {
                putInt("layer", 1)
            }
        }
    }

    private val chainLayerFragment: AccountOnLayerFragment by lazy {
        AccountOnLayerFragment().also {
            it.arguments = Bundle().apply {
                putInt("layer", 2)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_main_assets

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.v_refresh)
        tvTotalAmountByCurrency = view.findViewById(R.id.tv_total_amount_by_currency)
        tlLayers = view.findViewById(R.id.tl_layer)
        vpLayers = view.findViewById(R.id.vp_layer)
        // A pull reloads both pages and the view model, and the spinner keeps going until
        // refreshing turns false in the observer below.
        refreshLayout.setOnRefreshListener {
            assetLayerFragment.loadData(false)
            chainLayerFragment.loadData(true)
            mainAssetViewModel.reload(true)
        }
        // Position 1 gets the layer-1 fragment and position 0 the layer-2 one, and the tab titles
        // below follow the same positions.
        vpLayers.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = 2

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        1 -> assetLayerFragment
                        else -> chainLayerFragment
                    }
                }
            }
        // The mediator is attached only after the pager's adapter is set, because attach needs
        // that adapter. Long clicks on a tab are consumed, so they do nothing.
        TabLayoutMediator(tlLayers, vpLayers) { tab, position ->
            tab.view.setOnLongClickListener { true }
            tab.text = (when (position) {
                0 -> getString(R.string.fast_account_l2)
                1 -> getString(R.string.main_chain_account_l1)
                else -> ""
            })
        }.attach()
        vpLayers.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The rows arrive after the page was selected: each layout of a page's list measures the selected page again.
            private val remeasure = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onPageSelected(vpLayers.currentItem) }

            /**
             * 按对应页面内容的测量高度直接修改 ViewPager 高度。
             */
            override fun onPageSelected(position: Int) {
                // A page's view is used only once its fragment is added. Before that there is
                // nothing to measure, and the resize is skipped.
                val tabView = when (position) {
                    0 -> {
                        if (chainLayerFragment.isAdded) {
                            chainLayerFragment.view
                        } else {
                            null
                        }
                    }
                    1 -> {
                        if (assetLayerFragment.isAdded) {
                            assetLayerFragment.view
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                tabView?.findViewById<View>(R.id.rv_assets_list)?.addOnLayoutChangeListener(remeasure)
                // Measurement waits for a later frame and uses the page's current width with an
                // unbounded height, so it yields the page's full content height.
                tabView?.post {
                    tabView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            tabView.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                            0,
                            View.MeasureSpec.UNSPECIFIED
                        )
                    )
                    // Setting layout params asks for a new layout, which can fire the list's
                    // layout listener again. Assigning only when the height differs lets that loop
                    // settle. The cast needs the pager to sit in a ConstraintLayout.
                    if (vpLayers.layoutParams.height != tabView.measuredHeight) {
                        vpLayers.layoutParams = (vpLayers.layoutParams as ConstraintLayout.LayoutParams).also {
                            it.height = tabView.measuredHeight
                        }
                    }
                }
            }
        })

        /**
         * 设置资产总览
         */
        mainAssetViewModel.balance.observe(viewLifecycleOwner) {
            tvTotalAmountByCurrency.text = it
        }

        /**
         * 显示 loading
         */
        mainAssetViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showSimpleDialog()
            } else {
                dismissDialogs()
            }
        }

        /**
         * 通知刷新结束
         */
        mainAssetViewModel.refreshing.observe(viewLifecycleOwner) {
            // Only the end of a refresh is acted on; a true value leaves the spinner as it is.
            if (!it) {
                refreshLayout.finishRefresh()
            }
        }
    }
}
