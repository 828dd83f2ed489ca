/*
 * Shows subclass-provided tabs as pages of a ViewPager2 linked to a TabLayout. getTabs is called
 * once, lazily on first use, and its list supplies both the page fragments and the tab titles by
 * position. Long presses on tabs are swallowed.
 */
package app.base.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.meltanor.wallet.R

abstract class BaseTabFragment : BaseFragment() {

    private val tabItems: List<Pair<String, Fragment>> by lazy { getTabs() }
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2

    protected abstract fun getTabs(): List<Pair<String, Fragment>>

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_tab
    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById(R.id.viewpager)
        viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return tabItems.size
            }

            override fun createFragment(position: Int): Fragment {
                return tabItems[position].second
            }
        }
        tabLayout = view.findViewById(R.id.tab_layout)
        // The mediator runs this callback once per tab to set its title; attach must come after
        // the adapter is set, since the mediator needs the pager's adapter when attaching.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabItems[position].first
            // The shared listener consumes the long press, so no further long-click handling runs
            // on the tab view.
            tab.view.setOnLongClickListener(ConsumeLongClickListener)
        }.attach()
    }
}
