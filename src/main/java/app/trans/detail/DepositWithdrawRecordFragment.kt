/*
 * Shows the deposit and withdrawal record list by giving HiltRecordListFragment a
 * DepositWithdrawListViewModel and a DepositItemDelegate adapter through the overridden getters.
 */
package app.trans.detail

import androidx.fragment.app.viewModels
import app.base.ui.BaseLoadListViewModel
import app.dialog.ItemAdapter
import app.trans.view.DepositWithdrawViewItem
import org.meltanor.wallet.R
import org.meltanor.wallet.transaction.records.DepositWithdrawListViewModel

class DepositWithdrawRecordFragment : HiltRecordListFragment<DepositWithdrawViewItem, DepositWithdrawListViewModel>() {
    override fun getTitle(): String = getString(R.string.deposit_withdraw_record)

    /**
     * Renames the JVM getter of this delegated property so it does not clash with the
     * getViewModel() override.
     */
    @get:JvmName("viewModelField")
    private val viewModel: DepositWithdrawListViewModel by viewModels()
    private val adapter: DepositItemDelegate by lazy { DepositItemDelegate(RecordAdapterFactory(this), requireActivity()) }

    override fun getViewModel(): DepositWithdrawListViewModel = viewModel

    override fun createAdapter(): ItemAdapter<DepositWithdrawViewItem> = adapter
}
