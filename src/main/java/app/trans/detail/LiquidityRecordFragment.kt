/*
 * Shows the liquidity add/remove record list by giving HiltRecordListFragment its view model, an
 * AddRemoveItemDelegate adapter and no item decorations.
 */
package app.trans.detail

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseLoadListViewModel
import app.dialog.ItemAdapter
import app.hilt.lp.AddRemoveRecordWithIcon
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.records.LiquidityRecordListViewModel

class LiquidityRecordFragment : HiltRecordListFragment<AddRemoveRecordWithIcon, LiquidityRecordListViewModel>() {
    override fun getTitle(): String = getString(R.string.liquidity_record)

    @get:JvmName("viewModelField")
    private val viewModel: LiquidityRecordListViewModel by viewModels()
    /**
     * Built lazily on first access, because requireActivity() throws unless the fragment is
     * attached to an activity.
     */
    private val adapter: AddRemoveItemDelegate by lazy { AddRemoveItemDelegate(LiquidityRecordAdapterFactory(this), requireActivity()) }

    override fun getViewModel(): LiquidityRecordListViewModel = viewModel

    override fun createAdapter(): ItemAdapter<AddRemoveRecordWithIcon> = adapter

    /**
     * Returning an empty list leaves the record rows without any decoration between them.
     */
    override fun createItemDecorations(): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }
}
