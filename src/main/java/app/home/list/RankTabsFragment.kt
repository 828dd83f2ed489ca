/*
 * Builds two tabs, gain ranking and turnover ranking, each under a localized title. Both fragments
 * are created lazily once, so later getTabs calls return the same instances.
 */
package app.home.list

import androidx.fragment.app.Fragment
import app.base.ui.BaseTabFragment
import org.meltanor.wallet.R

class RankTabsFragment : BaseTabFragment() {

    /**
     * Renaming the getter avoids a JVM clash with the declared getIncreaseFragment().
     */
    @get:JvmName("increaseFragmentField")
    private val increaseFragment by lazy { IncreaseRankFragment() }

    @get:JvmName("turnoverFragmentField")
    private val turnoverFragment by lazy { DealRankFragment() }

    override fun getTabs(): List<Pair<String, Fragment>> {
        return listOf(
            requireActivity().resources.getString(R.string.increase_list) to getIncreaseFragment(),
            requireActivity().resources.getString(R.string.turnover_list) to getTurnoverFragment()
        )
    }

    fun getTurnoverFragment() = turnoverFragment
    fun getIncreaseFragment() = increaseFragment
}
