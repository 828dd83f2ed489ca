/*
 * Shows the swap record list by giving HiltRecordListFragment a SwapRecordListViewModel and a
 * WithdrawItemDelegate adapter built with RecordAdapterFactory.
 */
package app.trans.detail

import androidx.fragment.app.viewModels
import app.base.ui.BaseLoadListViewModel
import app.dialog.ItemAdapter
import app.trans.view.SwapRecordViewItem
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.records.SwapRecordListViewModel

class SwapRecordFragment : HiltRecordListFragment<SwapRecordViewItem, SwapRecordListViewModel>() {
    override fun getTitle(): String = getString(R.string.swap_record)

    @get:JvmName("viewModelField")
    private val viewModel: SwapRecordListViewModel by viewModels()
    /**
     * Lazy, so requireActivity() runs only after the fragment is attached, and every
     * createAdapter() call returns the same adapter instance.
     */
    private val adapter: WithdrawItemDelegate by lazy { WithdrawItemDelegate(RecordAdapterFactory(this), requireActivity()) }

    override fun getViewModel(): SwapRecordListViewModel = viewModel

    override fun createAdapter(): ItemAdapter<SwapRecordViewItem> = adapter
}
