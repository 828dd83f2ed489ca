/*
 * Shows the user's liquidity positions and their add/remove records as two vertical lists, each
 * paired with a status group. setupViews binds the views and wires the adapters, click handlers
 * and pull-to-refresh, then observes MainLiquidityViewModel. The view lookups must come before the
 * observers are registered, because the callbacks write into those lateinit fields. Each list's
 * LiquidityLoadState drives the same three-way switch: a loading GIF, the filled list or an empty
 * message, or a network error. A separate loading flag shows or dismisses a dialog, and the
 * records loading flag ends the refresh spinner.
 */
package app.hilt.lp

import app.hilt.HiltScreenFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ItemAdapter
import app.liquidity.remove.AddLiquidityFragment
import app.state.LiquidityLoadState
import app.trans.detail.LiquidityRecordFragment
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.meltanor.wallet.R
import org.meltanor.wallet.activity.FragmentContainerActivity
import org.meltanor.wallet.main.liquidity.MainLiquidityViewModel

class LiquidityFragment: HiltScreenFragment() {

    companion object {

        const val INITIAL_POSITION = 0
    }

    private val viewModel by viewModels<MainLiquidityViewModel>()

    /**
     * Built lazily on first access inside setupViews, because requireActivity() throws if the
     * fragment is not yet attached. Each adapter then stays with this fragment instance, even when
     * its view is recreated.
     */
    private val myPoolAdapter by lazy { LPOperationAdapter(this, requireActivity()) }
    private val recordsAdapter by lazy { AddRemoveRecordAdapter(this, requireActivity()) }

    override fun getLayoutId() = R.layout.fragment_main_liquidity

    /**
     * These views are assigned in setupViews, and reading any lateinit view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    // My Liquidity
    private lateinit var gMyLiquidityState: Group
    private lateinit var ivMyLiquidityState: ImageView
    private lateinit var tvMyLiquidityState: TextView
    private lateinit var rvMyPool: RecyclerView // My Liquidity List
    private lateinit var btnAdd: Button

    // Records
    private lateinit var rvRecords: RecyclerView // Records List
    private lateinit var gRecordsState: Group
    private lateinit var ivRecordsState: ImageView
    private lateinit var tvRecordsState: TextView
    private lateinit var ivToRecord: ImageView

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById(R.id.v_refresh)

        // The my-liquidity status views are looked up inside the area_my_liquidity container
        // rather than the root, so these ids resolve within that sub-layout. The records views
        // below use their own distinct ids from the root.
        gMyLiquidityState = view.findViewById<View>(R.id.area_my_liquidity).findViewById(R.id.g_no_content)
        ivMyLiquidityState = view.findViewById<View>(R.id.area_my_liquidity).findViewById(R.id.iv_load_state)
        tvMyLiquidityState = view.findViewById<View>(R.id.area_my_liquidity).findViewById(R.id.tv_load_state)
        rvMyPool = view.findViewById<View>(R.id.area_my_liquidity).findViewById(R.id.rv_my_liquidity)

        btnAdd = view.findViewById(R.id.btn_add)

        rvRecords = view.findViewById(R.id.rv_records)
        gRecordsState = view.findViewById(R.id.g_record_no_content)
        ivRecordsState = view.findViewById(R.id.iv_record_load_state)
        tvRecordsState = view.findViewById(R.id.tv_record_load_state)

        ivToRecord = view.findViewById(R.id.iv_to_record)
        ivToRecord.setOnClickListener {
            FragmentContainerActivity.start(requireActivity(), LiquidityRecordFragment::class)
        }

        rvMyPool.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rvMyPool.adapter = myPoolAdapter

        rvRecords.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        rvRecords.adapter = recordsAdapter

        btnAdd.setOnClickListener {
            AddLiquidityFragment.launch(requireActivity(), null)
        }

        // Pull-to-refresh reloads both lists
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // The spinner started by this pull is stopped only by the recordsLoading observer,
                // not by the liquidity list's state.
                viewModel.load(false, true, true)
            }
        })

        // Every observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed
        // and never writes into the views of a dead layout.
        viewModel.run {
            loading.observe(viewLifecycleOwner, Observer {
                if (it) showSimpleDialog() else dismissDialogs()
            })
            recordsLoading.observe(viewLifecycleOwner, Observer {
                // The refresh finishes only when records loading turns false. A true value leaves
                // the spinner running.
                if (!it) refreshLayout.finishRefresh()
            })
            liquidityItems.observe(viewLifecycleOwner, Observer {
                // Loading swaps the list for the status group with an animated GIF. Success fills
                // the list, or shows the empty-record image when data is empty, for example zero
                // positions. Error shows the network error image. The list is visible only for a
                // non-empty Success.
                when(it) {
                    is LiquidityLoadState.LoadingState -> {
                        gMyLiquidityState.visibility = View.VISIBLE
                        rvMyPool.visibility = View.GONE
                        // Glide.with scopes the GIF request to this fragment's lifecycle.
                        Glide.with(this@LiquidityFragment).asGif().load(R.drawable.loading).into(ivMyLiquidityState)
                        tvMyLiquidityState.text = getString(R.string.meltanor)
                    }
                    is LiquidityLoadState.SuccessState -> {
                        if (it.data.isNotEmpty()) {
                            gMyLiquidityState.visibility = View.GONE
                            rvMyPool.visibility = View.VISIBLE
                            // setItems runs only for non-empty data. After an empty or failed
                            // reload, the adapter keeps its previous items, hidden behind the
                            // status group.
                            myPoolAdapter.setItems(it.data)
                        } else {
                            gMyLiquidityState.visibility = View.VISIBLE
                            rvMyPool.visibility = View.GONE
                            ivMyLiquidityState.setImageResource(R.drawable.ic_no_record_liquidity)
                            tvMyLiquidityState.text = getString(R.string.no_liquidity_record)
                        }
                    }
                    is LiquidityLoadState.ErrorState -> {
                        gMyLiquidityState.visibility = View.VISIBLE
                        rvMyPool.visibility = View.GONE
                        ivMyLiquidityState.setImageResource(R.drawable.ic_network_error)
                        tvMyLiquidityState.text = getString(R.string.network_error)
                    }
                }
            })

            transRecordItems.observe(viewLifecycleOwner, Observer {
                // The same switch as for the liquidity list, applied to the records views and
                // recordsAdapter.
                when(it) {
                    is LiquidityLoadState.LoadingState -> {
                        gRecordsState.visibility = View.VISIBLE
                        rvRecords.visibility = View.GONE
                        Glide.with(this@LiquidityFragment).asGif().load(R.drawable.loading).into(ivRecordsState)
                        tvRecordsState.text = getString(R.string.meltanor)
                    }
                    is LiquidityLoadState.SuccessState -> {
                        if (it.data.isNotEmpty()) {
                            gRecordsState.visibility = View.GONE
                            rvRecords.visibility = View.VISIBLE
                            recordsAdapter.setItems(it.data)
                        } else {
                            gRecordsState.visibility = View.VISIBLE
                            rvRecords.visibility = View.GONE
                            ivRecordsState.setImageResource(R.drawable.ic_no_record_liquidity)
                            tvRecordsState.text = getString(R.string.no_liquidity_record)
                        }
                    }
                    is LiquidityLoadState.ErrorState -> {
                        gRecordsState.visibility = View.VISIBLE
                        rvRecords.visibility = View.GONE
                        ivRecordsState.setImageResource(R.drawable.ic_network_error)
                        tvRecordsState.text = getString(R.string.network_error)
                    }
                }
            })
        }
    }
}
