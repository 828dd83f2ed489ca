/*
 * Builds a paged list screen that subclasses fill in by supplying the adapter, the title and the
 * view model. setupViews binds the toolbar, pull-to-refresh layout and RecyclerView from one
 * layout. It then ties the view model's LiveData to list visibility, adapter contents, a loading
 * dialog and the end of a refresh. A scroll listener starts loadMore on the IO dispatcher when few
 * items remain below the visible ones; the view model's busy flag and pagination total gate this.
 * setupViews ends by calling reload, so each new view starts a fresh load.
 */
package app.base.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InsetDividerDecoration
import app.dialog.ItemAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.meltanor.wallet.R

/**
 * VIEW_ITEM is the type the adapter renders, and the view model must produce lists of that same
 * type, so items can be passed straight to setItems.
 */
abstract class BaseListFragment<VIEW_ITEM, ViewModel : BaseLoadListViewModel<*, VIEW_ITEM>> :
    BaseFragment() {
    lateinit var toolbar: Toolbar
    lateinit var titleView: TextView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var loadStateArea: View

    /**
     * Built lazily because requireActivity only works once the fragment is attached; the first
     * access happens in setupViews.
     */
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
    }

    /**
     * 列表滚动预览值
     * 当列表滚动时，大于活动范围的数量如果 <= 预览值，进行数据预加载
     */
    private val preloadThreshold = 8

    override fun getLayoutId(): Int {
        return R.layout.fragment_load_list
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        // toolbar
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        titleView = view.findViewById(R.id.tv_title)
        refreshLayout = view.findViewById(R.id.x_refresh)
        recyclerView = view.findViewById(R.id.rv_list)
        loadStateArea = view.findViewById(R.id.area_load_state)
        titleView.text = getTitle()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = createAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val lastItemPosition =
                    layoutManager.findLastVisibleItemPosition()
                // Items left below the last visible row; for example, 30 items with row 24 visible
                // gives 6, which is at most 8 and so triggers a preload check.
                val itemCount = createAdapter().itemCount
                // 获取下方可显示区域外的条目数据
                val same = itemCount - lastItemPosition
                if (same <= preloadThreshold) {
                    getViewModel().let { viewModel ->
                        val current = viewModel.itemsData.value?.toList()
                        // A load is attempted only when nothing is in flight, data and pagination
                        // exist, and the server total exceeds what is held, e.g. total 50 against
                        // 20 loaded.
                        if (!viewModel.busy && current != null && (viewModel.pagination != null) && (viewModel.pagination!!.total > current.size)
                        ) {
                            getViewModel().let {
                                if (!it.busy) {
                                    // 获取当前的数据
                                    val current = it.itemsData.value?.toList()
                                    // 是否需要重新加载数据
                                    val pagination = it.pagination
                                    // 没有分页数据或者没有数据
                                    if (pagination != null && current != null) {
                                        // When the total is already reached, for example total 20
                                        // with 20 items held, the view model is marked all loaded
                                        // instead of fetching.
                                        val needReload = pagination.total <= (current.size)
                                        if (needReload) {
                                            // 数据大于当前的位置，无需读取
                                            it.allLoaded.value = true
                                        } else {
                                            // busy is set before launching so that further scroll
                                            // events skip while loadMore runs; loadMore receives a
                                            // mutable copy of the current items.
                                            it.busy = true
                                            it.viewModelScope.launch(Dispatchers.IO) {
                                                it.loadMore(pagination, current.toMutableList())
                                            }
                                        }
                                    } else {
                                        // 重新加载
                                        it.allLoaded.value = false
                                        // With no pagination or no data yet, allLoaded is cleared
                                        // and the list restarts from a full reload.
                                        it.reload()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        createItemDecorations().forEach {
            recyclerView.addItemDecoration(it)
        }
        // Pull-to-refresh reuses the same reload path as the first load.
        refreshLayout.setOnRefreshListener {
            getViewModel().reload()
        }
        // Index 0 turns loadingLive into showing or dismissing the fragment's simple dialog.
        getViewModel().loadingLive.observe(
            viewLifecycleOwner, IndexedObserver(0, this)
        )
        // An empty list shows the load-state area and makes the list INVISIBLE rather than GONE,
        // so it keeps its layout space.
        getViewModel().items.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                loadStateArea.visibility = View.VISIBLE
                recyclerView.visibility = View.INVISIBLE
            } else {
                loadStateArea.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                createAdapter().setItems(list)
            }
        }
        getViewModel().loadingMoreLive.observe(
            viewLifecycleOwner,
            BooleanObserver.loadingObserver
        )
        getViewModel().allLoadedLive.observe(
            viewLifecycleOwner,
            BooleanObserver.noMoreDataObserver
        )
        // Index 1 ends the pull-to-refresh animation once refreshingLive becomes false.
        getViewModel().refreshingLive.observe(
            viewLifecycleOwner, IndexedObserver(1, this)
        )
        getViewModel().reload()
    }

    /**
     * 创建分割线的装饰数据
     */
    open fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        // The default is one divider using the gray drawable; subclasses override this to change
        // or drop it.
        return listOf(object : InsetDividerDecoration(requireActivity()) {
            override fun getDividerDrawableResId(): Int {
                return R.drawable.divider_gray
            }
        })
    }

    /**
     * 创建适配器
     * 获取列表数据后渲染
     */
    abstract fun createAdapter(): ItemAdapter<VIEW_ITEM>

    /**
     * 获取显示
     */
    abstract fun getTitle(): String

    /**
     * 获取当前列表的 ViewModel
     */
    abstract fun getViewModel(): ViewModel


    /**
     * 封装的布尔状态显示
     */
    class IndexedObserver(
        private val index: Int,
        private val owner: BaseListFragment<*, *>
    ) :
        Observer<Boolean> {
        /**
         * Each index maps to one UI reaction, and any index other than 0 or 1 throws.
         */
        override fun onChanged(value: Boolean) {
            when (index) {
                0 -> if (value) owner.showSimpleDialog(true)
                else owner.dismissDialogs()
                1 -> if (!value) owner.refreshLayout.finishRefresh()
                else -> throw NullPointerException()
            }
        }
    }

    class BooleanObserver(private val index: Int) : Observer<Boolean> {
        /**
         * Both known indices ignore the value, and any other index throws.
         */
        override fun onChanged(value: Boolean) {
            when (index) {
                0 -> {
                }
                1 -> {
                }
                else -> throw NullPointerException()
            }

        }

        /**
         * These shared instances are reused by every fragment that observes loadingMoreLive and
         * allLoadedLive.
         */
        companion object {
            val loadingObserver = BooleanObserver(0)
            val noMoreDataObserver = BooleanObserver(1)
        }
    }

}
