/*
 * Shows the 24-hour gain ranking as a list under a three-column header for token, latest price and
 * 24-hour increase. The base rank-list fragment asks for its layout, view model and adapter
 * through the overrides, and this class fills in the header titles before handing off to the base
 * setup.
 */
package app.home.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.dialog.ItemAdapter
import org.meltanor.wallet.R
import org.meltanor.wallet.main.home.IncreaseRankViewModel

class IncreaseRankFragment : HiltRankListFragment<IncreaseViewItem, IncreaseRankViewModel>() {
    /**
     * Lazy creation delays requireActivity until the first getAdapter call, when the fragment is
     * attached; calling it earlier would throw.
     */
    private val adapter by lazy { IncreaseAdapter(this, requireActivity()) }
    /**
     * Renames the generated getter so it does not clash on the JVM with the overridden
     * getViewModel().
     */
    @get:JvmName("viewModelField")
    private val viewModel by viewModels<IncreaseRankViewModel>()

    override fun getViewModel(): IncreaseRankViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_header_three
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        val mTitle1 = view.findViewById<TextView>(R.id.tv_1)
        val mTitle2 = view.findViewById<TextView>(R.id.tv_2)
        val mTitle3 = view.findViewById<TextView>(R.id.tv_3)

        mTitle1.text = getString(R.string.token)
        mTitle2.text = getString(R.string.latest_price)
        mTitle3.text = getString(R.string.increase_24h)

        super.setupViews(view, savedInstanceState)
    }

    override fun getAdapter(): ItemAdapter<IncreaseViewItem> {
        return adapter
    }
}
