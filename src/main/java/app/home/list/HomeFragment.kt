/*
 * Builds the market home screen. setupViews looks up the header, banner, announcement, pair-grid
 * and stats views, and embeds RankTabsFragment in the content container. It then wires refresh,
 * click and search listeners that each hold this fragment, observes HomeViewModel state and
 * triggers the first load. The lateinit views are usable only after setupViews has run.
 * searchTokens is the search entry point and needs the fragment's view to exist, since it works
 * through the view lifecycle.
 */
package app.home.list

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.locale.LocaleProvider
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R
import org.meltanor.wallet.main.home.HomeViewModel
import org.meltanor.wallet.views.BannerView
import unnamed.ActionClickListener

/**
 * 行情首页页面
 */
class HomeFragment : HiltScreenFragment() {

    lateinit var localeManager: LocaleProvider

    // 刷新层
    lateinit var refreshLayout: SmartRefreshLayout

    // 头部
    lateinit var settingsIcon: ImageView
    lateinit var searchInput: EditText
    lateinit var searchIcon: ImageView

    // 轮播
    lateinit var banner: BannerView

    // 跑马灯
    lateinit var announcementFlipper: ViewFlipper
    lateinit var announcementGroup: Group

    // 代币列表
    lateinit var pairsList: RecyclerView

    // 价格
    lateinit var dotsIcon: ImageView
    lateinit var liquidityText: TextView
    lateinit var blockHeightText: TextView
    lateinit var amount24hText: TextView
    lateinit var newBlockTimeText: TextView

    // 视图模型
    val homeViewModel: HomeViewModel by viewModels()

    // 内容容器
    val contentFragment by lazy { RankTabsFragment() }

    // 代币列表适配器
    val pairsAdapter by lazy { TokenPriceAdapter(this, requireActivity()) }

    /**
     * 获取布局id
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * 初始化view
     */
    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.v_refresh)
        settingsIcon = view.findViewById(R.id.iv_settings)
        searchInput = view.findViewById(R.id.et_search)
        searchIcon = view.findViewById(R.id.iv_search)
        banner = view.findViewById(R.id.v_banner)
        // ViewFlipper's interval is in milliseconds, so announcements change every five seconds.
        announcementFlipper = view.findViewById<ViewFlipper>(R.id.vf_announcements).apply {
            // 翻页间隔
            flipInterval = 5000
        }
        announcementGroup = view.findViewById(R.id.g_announcement)
        pairsList = view.findViewById<RecyclerView>(R.id.rv_zks_pairs).apply {
            // Token pairs are laid out three per row.
            layoutManager = GridLayoutManager(requireActivity(), 3)
            adapter = pairsAdapter
        }
        liquidityText = view.findViewById(R.id.tv_liquidity)
        blockHeightText = view.findViewById(R.id.tv_block_height)
        amount24hText = view.findViewById(R.id.tv_24_amount)
        newBlockTimeText = view.findViewById(R.id.tv_new_block_time)

        dotsIcon = view.findViewById<ImageView>(R.id.iv_dots)
        // replace rather than add, so running setupViews again leaves a single RankTabsFragment in
        // the container; the lazy property hands back the same instance each time.
        view.findViewById<FragmentContainerView>(R.id.fragment_container).also {
            childFragmentManager.commit {
                replace(R.id.fragment_container, contentFragment)
            }
        }

        refreshLayout.setOnRefreshListener(HomeRefreshListener(this))
        // The three icons share ActionClickListener and differ only by the integer passed along
        // with the fragment.
        dotsIcon.setOnClickListener(ActionClickListener(0, this))
        settingsIcon.setOnClickListener(ActionClickListener(1, this))
        searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        searchIcon.setOnClickListener(ActionClickListener(2, this))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // state never reaches views of a destroyed layout; it is registered before load(false) is
        // called.
        homeViewModel.state.observe(viewLifecycleOwner, HomeStateObserver(this))

        homeViewModel.load(false)
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * 搜索代币
         */
        @JvmStatic
        fun searchTokens(fragment: HomeFragment, keyword: String) {
            // isBlank treats empty and whitespace-only input alike: a toast is shown and no search
            // starts.
            if (keyword.isBlank()) {
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getString(R.string.search_content_does_not_exist),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Runs on the IO dispatcher in the view lifecycle scope, so the search is
                // cancelled when the view is destroyed; viewLifecycleOwner throws if read while no
                // view exists.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.onSearchCoroutine(this, keyword)
                }
            }
        }
    }
}
