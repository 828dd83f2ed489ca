/*
 * Fills a three-column header with token, latest price and 24-hour volume labels, and hands the
 * rank-list base class its view model, layout and adapter through three overrides.
 */
package app.home.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.dialog.ItemAdapter
import org.meltanor.wallet.R
import org.meltanor.wallet.main.home.DealRankViewModel

class DealRankFragment : HiltRankListFragment<DealRankViewItem, DealRankViewModel>() {

    /**
     * Renames the generated JVM getter so it does not clash with the getViewModel() override
     * below, which has the same JVM signature.
     */
    @get:JvmName("viewModelField")
    private val viewModel by viewModels<DealRankViewModel>()

    /**
     * Lazy so requireActivity() runs only on first use, when the fragment is attached.
     */
    private val adapter by lazy { DealRankAdapter(this, requireActivity()) }

    override fun getViewModel(): DealRankViewModel {
        return viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_header_three
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        val tv1 = view.findViewById<TextView>(R.id.tv_1)
        val tv2 = view.findViewById<TextView>(R.id.tv_2)
        val tv3 = view.findViewById<TextView>(R.id.tv_3)
        tv1.text = getString(R.string.token)
        tv2.text = getString(R.string.latest_price)
        tv3.text = getString(R.string.volume_24h)

        super.setupViews(view, savedInstanceState)
    }

    override fun getAdapter(): ItemAdapter<DealRankViewItem> {
        return adapter
    }

}
